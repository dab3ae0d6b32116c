/*
 * Draws a button for a ButtonSetting across the width of the row and runs the setting's action on
 * a left click.
 */
package eu.obdalor.ui.menu.dropdown.components.settings.impl;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.game.cursor.CursorType;
import eu.obdalor.systems.framework.game.cursor.CursorUtils;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.localization.Localizator;
import eu.obdalor.systems.module.setting.impl.ButtonSetting;
import eu.obdalor.ui.components.CustomComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.MenuSettingComponent;
import eu.obdalor.utils.gui.GuiUtils;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.text.msdf.Fonts;

/**
 * A button with the setting's name; a left click inside it runs the action.
 */
public class ButtonSettingComponent extends MenuSettingComponent<ButtonSetting> {

    public ButtonSettingComponent(ButtonSetting setting, CustomComponent parent) {
        super(setting, parent);
    }

    @Override
    protected void renderComponent(UIContext context) {
        // The button box is inset 10 px on each side and 2.5 px from the top, and is 14 px tall
        // within the 19 px row. Hover and click both use this box, not the whole row.
        boolean hover = GuiUtils.isHovered(x + 10, y + 2.5F, width - 20, 14, mouseX, mouseY);
        hoverAnimation.update(hover);
        if (hover)
            CursorUtils.set(CursorType.HAND);
        context.drawRoundedRect(x + 10, y + 2.5F, width - 20, 14, BorderRadius.all(4),
                Colors.getAccentColor().withAlpha(40 + 60 * hoverAnimation.getValue()));
        // The translated setting name is centred horizontally and drawn 6 px below the row's top.
        context.drawCenteredText(Fonts.REGULAR.getFont(7), Localizator.translate(setting.getName()), x + width / 2, y + 6, Colors.getTextColor());
    }

    @Override
    public void onMouseClicked(double mouseX, double mouseY, MouseButton button) {
        // The action runs on the press, once per click.
        if (button == MouseButton.LEFT && GuiUtils.isHovered(x + 10, y + 2.5F, width - 20, 14, mouseX, mouseY))
            setting.getAction().run();
    }
}
