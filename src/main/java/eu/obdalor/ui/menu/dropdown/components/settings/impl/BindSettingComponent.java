/*
 * Shows and edits a key bind. A left click on the row toggles listening; while listening, the next
 * key press is stored through setting.key and listening ends. The row shows "..." while listening,
 * "Нет" for keys of 0 and below, and otherwise the upper-cased name from ModuleListPanel.keyName,
 * right-aligned 10 px from the edge.
 */
package eu.obdalor.ui.menu.dropdown.components.settings.impl;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.game.cursor.CursorType;
import eu.obdalor.systems.framework.game.cursor.CursorUtils;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.module.setting.impl.BindSetting;
import eu.obdalor.ui.components.CustomComponent;
import eu.obdalor.ui.menu.dropdown.components.ModuleListPanel;
import eu.obdalor.ui.menu.dropdown.components.settings.MenuSettingComponent;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.text.msdf.Font;
import eu.obdalor.utils.render.text.msdf.Fonts;

import org.lwjgl.glfw.GLFW;

/**
 * A label and the bound key. A left click on the row waits for a key, any other click in the card
 * stops waiting; Escape, Delete and Backspace clear the bind to -1.
 */
public class BindSettingComponent extends MenuSettingComponent<BindSetting> {
    private boolean listening;

    public BindSettingComponent(BindSetting setting, CustomComponent parent) {
        super(setting, parent);
    }

    @Override
    protected void renderComponent(UIContext context) {
        Font font = Fonts.MEDIUM.getFont(7);
        String name = listening ? "..." : setting.getKey() <= 0 ? "Нет" : ModuleListPanel.keyName(setting.getKey()).toUpperCase();
        // The label gets the width left over after the key text and 24 px of padding, so a long
        // name fades out before it reaches the key.
        drawLabel(context, width - 24 - font.width(name));
        if (isHovered(mouseX, mouseY))
            CursorUtils.set(CursorType.HAND);
        // Blinks like the card's bind label while waiting for a key.
        float alpha = listening ? (float) (0.5 + Math.sin(System.currentTimeMillis() / 150.0) * 0.5) : 1;
        boolean bound = listening || setting.getKey() > 0;
        context.drawText(font, name, x + width - 10 - font.width(name), y + 6,
                (bound ? Colors.getAccentColor() : Colors.getTextColor()).withAlpha((bound ? 255 : 128) * alpha));
    }

    @Override
    public void onMouseClicked(double mouseX, double mouseY, MouseButton button) {
        // A second left click on the row while listening, a click outside the row, or a click with
        // another button turns listening off.
        listening = button == MouseButton.LEFT && isHovered(mouseX, mouseY) && !listening;
    }

    @Override
    public void onKeyPressed(int keyCode, int scanCode, int modifiers) {
        if (!listening) return;
        boolean clear = keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == GLFW.GLFW_KEY_DELETE || keyCode == GLFW.GLFW_KEY_BACKSPACE;
        // Escape, Delete and Backspace store -1; any other key, a modifier key included, becomes
        // the bind.
        setting.key(clear ? -1 : keyCode);
        listening = false;
    }
}
