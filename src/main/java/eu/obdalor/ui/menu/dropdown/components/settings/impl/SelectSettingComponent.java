/*
 * Draws a multi-select setting as a label followed by one 12 px row per value, each with an
 * animated check icon and the value's name. A left click on a row toggles that value. The
 * constructor gives each value a 200 ms animation, and render drives it from isSelected every
 * frame, so the check fades in and the name slides right as a value becomes selected. getHeight
 * grows with the number of values.
 */
package eu.obdalor.ui.menu.dropdown.components.settings.impl;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.game.cursor.CursorType;
import eu.obdalor.systems.framework.game.cursor.CursorUtils;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.localization.Localizator;
import eu.obdalor.systems.module.setting.impl.SelectSetting;
import eu.obdalor.ui.components.CustomComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.MenuSettingComponent;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;
import eu.obdalor.utils.gui.GuiUtils;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.text.msdf.Fonts;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

/**
 * ModeSettingComponent's rows, but a click toggles its row; a deselect that would leave fewer than
 * the setting's min selected is refused.
 */
public class SelectSettingComponent extends MenuSettingComponent<SelectSetting> {
    private static final class_2960 CHECK_ICON = Umbrella.id("icons/success.png");
    /**
     * Holds one animation per value, created up front so render only looks them up.
     */
    private final Map<SelectSetting.Value, Animation> selectAnimations = new HashMap<>();

    public SelectSettingComponent(SelectSetting setting, CustomComponent parent) {
        super(setting, parent);
        for (SelectSetting.Value value : setting.getValues())
            selectAnimations.put(value, new Animation(200L, Easing.BAKEK));
    }

    @Override
    protected void renderComponent(UIContext context) {
        drawLabel(context, width - 10);
        float offset = 0;
        for (SelectSetting.Value value : setting.getValues()) {
            boolean hover = GuiUtils.isHovered(x + 8, y + 21 + offset, width - 16, 12, mouseX, mouseY);
            if (hover)
                CursorUtils.set(CursorType.HAND);
            Animation anim = selectAnimations.get(value);
            anim.update(value.isSelected());
            // The animation's progress from 0 to 1 drives both the text shift (0 to 14 px) and the
            // icon's alpha (0 to 255).
            float shift = 14 * anim.getValue();
            // The icon is skipped while progress is 0.01 or less, which means an alpha of at most
            // about 2.5 out of 255.
            if (anim.getValue() > 0.01F)
                context.drawTexture(CHECK_ICON, x + 1, y + 26 + offset, 7, 7, Colors.getAccentColor().withAlpha(255 * anim.getValue()));
            // The available text width shrinks by the same shift, so the name stays inside the row
            // as it slides.
            context.drawFadeoutText(Fonts.REGULAR.getFont(7), Localizator.translate(value.getName()), x + 16 + shift, y + 25.5F + offset,
                    value.isSelected() ? Colors.getAccentColor() : Colors.getTextColor().withAlpha(hover ? 255 : 191), 0.8F, 1, width - 30 - shift);
            offset += 12;
        }
    }

    @Override
    public void onMouseClicked(double mouseX, double mouseY, MouseButton button) {
        if (button != MouseButton.LEFT) return;
        float offset = 0;
        // Uses the same row rectangles as renderComponent, so the two must be changed together.
        for (SelectSetting.Value value : setting.getValues()) {
            // Rows share their edge, so only the first hit row toggles.
            if (GuiUtils.isHovered(x + 8, y + 21 + offset, width - 16, 12, mouseX, mouseY)) {
                value.toggle();
                return;
            }
            offset += 12;
        }
    }

    @Override
    public float getHeight() {
        // Allows 31 px for the label area plus 12 px per row; for example, three values give 67.
        this.height = 31 + setting.getValues().size() * 12;
        return this.height;
    }
}
