/*
 * Draws a row's label and an animated switch for a BooleanSetting. A left click on the row calls
 * toggle, and the switch animation then eases the track colour and the knob toward the new state
 * over the following frames.
 */
package eu.obdalor.ui.menu.dropdown.components.settings.impl;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.game.cursor.CursorType;
import eu.obdalor.systems.framework.game.cursor.CursorUtils;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.module.setting.impl.BooleanSetting;
import eu.obdalor.ui.components.CustomComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.MenuSettingComponent;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.colors.Colors;

/**
 * A label and the card's 18 x 10 switch; a left click anywhere on the row flips the setting.
 */
public class BooleanSettingComponent extends MenuSettingComponent<BooleanSetting> {
    private final Animation toggleAnimation = new Animation(200L, Easing.BAKEK);

    public BooleanSettingComponent(BooleanSetting setting, CustomComponent parent) {
        super(setting, parent);
    }

    @Override
    protected void renderComponent(UIContext context) {
        // 48 px are kept free for the switch, which ends 10 px from the right edge.
        drawLabel(context, width - 48);
        if (isHovered(mouseX, mouseY))
            CursorUtils.set(CursorType.HAND);

        toggleAnimation.update(setting.isEnabled());
        float value = toggleAnimation.getValue();
        // The track colour blends each channel from the dark off colour to the accent colour; at
        // value 0.5, red is 40 + (R - 40) / 2.
        ColorRGBA off = new ColorRGBA(40, 40, 45, 255), on = Colors.getAccentColor();
        float sx = x + width - 28, sy = y + 4.5F;
        context.drawRoundedRect(sx, sy, 18, 10, BorderRadius.all(5), new ColorRGBA(off.getRed() + (on.getRed() - off.getRed()) * value,
                off.getGreen() + (on.getGreen() - off.getGreen()) * value, off.getBlue() + (on.getBlue() - off.getBlue()) * value, 255));
        // The 6 px knob travels 8 px, from 2 px inside the left end to 2 px inside the right end
        // of the 18 px track.
        context.drawRoundedRect(sx + 2 + 8 * value, sy + 2, 6, 6, BorderRadius.all(3), ColorRGBA.WHITE);
    }

    @Override
    public void onMouseClicked(double mouseX, double mouseY, MouseButton button) {
        if (button == MouseButton.LEFT && isHovered(mouseX, mouseY))
            setting.toggle();
    }
}
