/*
 * Draws a mode setting in the dropdown menu as a name label followed by one 12-pixel row per
 * visible value, and selects a value when its row is left-clicked. Each value gets its own select
 * and shift animations, created once in the constructor and driven each frame by whether that
 * value is selected. Rendering and clicking step through the same visible values with the same
 * 12-pixel offsets, so both test the same row rectangles. getHeight sizes the component to the
 * visible row count.
 */
package eu.obdalor.ui.menu.dropdown.components.settings.impl;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.game.cursor.CursorType;
import eu.obdalor.systems.framework.game.cursor.CursorUtils;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.localization.Localizator;
import eu.obdalor.systems.module.setting.impl.ModeSetting;
import eu.obdalor.ui.components.CustomComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.MenuSettingComponent;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;
import eu.obdalor.utils.gui.GuiUtils;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.text.msdf.Font;
import eu.obdalor.utils.render.text.msdf.Fonts;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public class ModeSettingComponent extends MenuSettingComponent<ModeSetting> {
    /**
     * Both maps are keyed by value and updated with the same selected flag, so they move together;
     * select scales the check icon's alpha, shift slides the text and fades the icon.
     */
    private final Map<ModeSetting.Value, Animation> selectAnimations = new HashMap<>();
    private final Map<ModeSetting.Value, Animation> shiftAnimations  = new HashMap<>();

    public ModeSettingComponent(ModeSetting setting, CustomComponent parent) {
        super(setting, parent);

        for (ModeSetting.Value value : setting.getValues()) {
            this.selectAnimations.put(value, new Animation(200L, Easing.BAKEK));
            this.shiftAnimations.put(value, new Animation(200L, Easing.BAKEK));
        }

    }

    private ColorRGBA getAccentColor() {
        return Umbrella.getInstance().getThemeManager().getAccentColor();
    }

    @Override
    protected void renderComponent(UIContext context) {
        // Rows are inset 9 pixels on each side, so the usable width is the component width minus
        // 18.
        float x     = this.x + 9;
        float y     = this.y + 1;
        float width = this.width - 18;

        Font nameFont = Fonts.REGULAR.getFont(8);

        float iconPadding   = 10;
        float settingHeight = 19;

        hoverAnimation.update(this.isHovered(mouseX, mouseY));

        context.drawFadeoutText(nameFont, Localizator.translate(this.getSetting().getName()),
                this.x + iconPadding, y  - 1 + GuiUtils.getMiddleOfBox(nameFont.height(), settingHeight),
                Colors.getTextColor().withAlpha(255 * (0.75F + 0.25F * this.hoverAnimation.getValue())), 0.8F, 1, this.width - iconPadding);

        // The offset grows only for visible rows, so hidden values leave no gap; this must stay in
        // step with the loop in onMouseClicked.
        float offset = 0;
        for (ModeSetting.Value value : this.setting.getValues()) {
            if (value.isHidden())
                continue;

            boolean isSelected = value.isSelected();
            // With x = this.x + 9 and y = this.y + 1, this box is this.x + 8, this.y + 21, width
            // this.width - 16, which is the same rectangle the click handler tests.
            boolean hover      = GuiUtils.isHovered(x - 1, y + 20 + offset, width + 2, 12, mouseX, mouseY);

            Animation selectAnim = this.selectAnimations.get(value);
            selectAnim.update(isSelected);
            float selectValue = selectAnim.getValue();

            Animation shiftAnim = this.shiftAnimations.get(value);
            shiftAnim.update(isSelected);
            float shiftValue = shiftAnim.getValue();

            value.getHoverAnimation().update(hover);

            if (hover)
                CursorUtils.set(CursorType.HAND);

            // At full shift the text starts 14 pixels right of baseTextX, leaving room for the
            // 7-pixel icon placed 15 pixels left of baseTextX.
            float textShift = 14 * shiftValue;

            float baseTextX = x + 7;
            float iconSize  = 7;
            float iconMargin  = 8;
            // The icon stays drawn after deselection until shift falls to 0.01 or below, so it
            // fades out rather than vanishing.
            if (isSelected || shiftValue > 0.01F) {
                float iconAlpha = shiftValue;

                float iconX = baseTextX  - iconSize - iconMargin;
                float iconY = y + 24 + offset + 1;

                // Alpha is the product of both animations, e.g. 0.5 and 0.5 give 255 × 0.25 = 63.
                context.drawTexture(CHECK_ICON, iconX, iconY,
                        iconSize, iconSize,
                        this.getAccentColor().withAlpha((int) (255 * iconAlpha * selectValue)));
            }

            // The fade-out width shrinks by the text shift so shifted text still ends inside the
            // row.
            context.drawFadeoutText(Fonts.REGULAR.getFont(7), Localizator.translate(value.getName()),
                    baseTextX + textShift, y + 24.5F + offset,
                    isSelected ? this.getAccentColor().withAlpha(255.0F)
                            : Colors.getTextColor().withAlpha(255 * (0.75F + 0.25F * value.getHoverAnimation().getValue())), 0.8F, 1, width - 12 - textShift);

            offset += 12;
        }
    }

    @Override
    public void drawSplit(UIContext context) {
        float height = 0.5F;

        // A half-pixel divider at the bottom edge, placed using the height last stored by
        // getHeight.
        context.drawRect(this.x, this.y + this.height, this.width, height, Colors.getTextColor().withAlpha(5.1F));
    }

    @Override
    public void onMouseClicked(double mouseX, double mouseY, MouseButton button) {
        // Non-left clicks return before the superclass handler runs.
        if (button != MouseButton.LEFT) return;

        float offset = 0;

        for (ModeSetting.Value value : this.setting.getValues()) {
            if (value.isHidden())
                continue;

            boolean hover = GuiUtils.isHovered(this.x + 8, this.y + 21 + offset, this.width - 16, 12, mouseX, mouseY);
            if (hover)
                value.select();

            offset += 12;
        }

        // The superclass handler runs only after any row has been selected.
        super.onMouseClicked(mouseX, mouseY, button);
    }

    @Override
    public float getHeight() {
        // Visible rows are added to a 31-pixel base; three values give 67.
        this.height = 31 + this.setting.getValues().stream().filter(v -> !v.isHidden()).count() * 12;
        return this.height;
    }

    private static final class_2960 CHECK_ICON = Umbrella.id("icons/success.png");
}
