package eu.obdalor.ui.menu.dropdown.components.settings.impl;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.game.cursor.CursorType;
import eu.obdalor.systems.framework.game.cursor.CursorUtils;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.module.impl.visual.MenuModule;
import eu.obdalor.systems.module.setting.impl.ColorSetting;
import eu.obdalor.ui.ColorPicker;
import eu.obdalor.ui.components.CustomComponent;
import eu.obdalor.ui.menu.MenuScreen;
import eu.obdalor.ui.menu.dropdown.components.settings.MenuSettingComponent;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.Colors;

/**
 * A label and a swatch of the colour. A left click on the row opens a picker under it; while that
 * picker is still shown or fading, the click only closes it (the menu hides pickers first).
 */
public class ColorSettingComponent extends MenuSettingComponent<ColorSetting> {
    private ColorPicker picker;

    public ColorSettingComponent(ColorSetting setting, CustomComponent parent) {
        super(setting, parent);
    }

    @Override
    protected void renderComponent(UIContext context) {
        drawLabel(context, width - 40);
        if (isHovered(mouseX, mouseY))
            CursorUtils.set(CursorType.HAND);
        context.drawRoundedRect(x + width - 27, y + 4.5F, 17, 10, BorderRadius.all(3), Colors.getTextColor().withAlpha(40));
        context.drawRoundedRect(x + width - 26, y + 5.5F, 15, 8, BorderRadius.all(2.5F), setting.getColor());
    }

    @Override
    public void onMouseClicked(double mouseX, double mouseY, MouseButton button) {
        if (button != MouseButton.LEFT || !isHovered(mouseX, mouseY)) return;
        MenuScreen menu = Umbrella.getInstance().getMenuScreen();
        if (picker != null) {
            if (picker.getAnimation().getValue() > 0) return;
            menu.removeColorPicker(picker);
        }
        picker = new ColorPicker(setting, x + width - 110, y + 19, this::onColorChange);
        picker.setShowing(true);
        menu.addColorPicker(picker);
    }

    // A change to the menu's own colour takes effect while the menu is open.
    private void onColorChange() {
        MenuModule menuModule = Umbrella.getInstance().getModuleManager().getModule(MenuModule.class);
        if (menuModule.isEnabled())
            menuModule.onUpdate();
    }
}
