/*
 * Edits a string setting in a text field with a blinking caret. Clicks set or clear focus. While
 * the field is focused, key presses edit the text or move the caret, and typed characters are
 * inserted at the caret, with each change written straight back through setText. cursor is a
 * character index into the setting's text and is clamped before every use, because the text may be
 * shorter than when the caret was placed.
 */
package eu.obdalor.ui.menu.dropdown.components.settings.impl;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.game.cursor.CursorType;
import eu.obdalor.systems.framework.game.cursor.CursorUtils;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.module.setting.impl.StringSetting;
import eu.obdalor.ui.components.CustomComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.MenuSettingComponent;
import eu.obdalor.utils.gui.GuiUtils;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.text.msdf.Font;
import eu.obdalor.utils.render.text.msdf.Fonts;

/**
 * A label over a text field. A left click in the field focuses it, any other click in the card
 * unfocuses it, as do Enter and Escape.
 */
public class StringSettingComponent extends MenuSettingComponent<StringSetting> {
    private boolean focused;
    /**
     * The caret index, from 0 to the text length, counts the characters before the caret.
     */
    private int cursor;

    public StringSettingComponent(StringSetting setting, CustomComponent parent) {
        super(setting, parent);
        height = 36;
    }

    @Override
    protected void renderComponent(UIContext context) {
        drawLabel(context, width - 20);
        Font font = Fonts.REGULAR.getFont(7);
        String text = setting.getText();
        cursor = Math.min(cursor, text.length());
        if (GuiUtils.isHovered(x + 10, y + 19, width - 20, 14, mouseX, mouseY))
            CursorUtils.set(CursorType.HAND);

        // The field background is brighter while it has focus.
        context.drawRoundedRect(x + 10, y + 19, width - 20, 14, BorderRadius.all(4), Colors.getTextColor().withAlpha(focused ? 30 : 15));
        // An empty value shows the placeholder, dimmed. The caret below is drawn at x + 14 plus
        // the rendered width of the text before it, so cursor 0 sits at the start of the text.
        if (text.isEmpty())
            context.drawFadeoutText(font, setting.getPlaceholder(), x + 14, y + 22.5F, Colors.getTextColor().withAlpha(100), 0.8F, 1, width - 28);
        else
            context.drawFadeoutText(font, text, x + 14, y + 22.5F, Colors.getTextColor(), 0.8F, 1, width - 28);
        // Visible for 500 ms, hidden for the next 500 ms, like the config name field.
        if (focused && System.currentTimeMillis() / 500 % 2 == 0)
            context.drawRect(x + 14 + font.width(text.substring(0, cursor)), y + 21.5F, 0.5F, 9, Colors.getAccentColor());
    }

    @Override
    public void onMouseClicked(double mouseX, double mouseY, MouseButton button) {
        // Any click delivered here recomputes focus, so a right click, even inside the field,
        // unfocuses it.
        focused = button == MouseButton.LEFT && GuiUtils.isHovered(x + 10, y + 19, width - 20, 14, mouseX, mouseY);
        // Gaining focus puts the caret at the end of the text.
        if (focused)
            cursor = setting.getText().length();
    }

    @Override
    public void onKeyPressed(int keyCode, int scanCode, int modifiers) {
        if (!focused) return;
        String text = setting.getText();
        cursor = Math.min(cursor, text.length());
        switch (keyCode) {
            case 259 -> {
                // Removes the character before the caret and moves the caret back; "abc" with
                // cursor 2 becomes "ac" with cursor 1. Nothing happens at position 0.
                if (cursor > 0) {
                    setting.setText(text.substring(0, cursor - 1) + text.substring(cursor));
                    cursor--;
                }
            }
            case 261 -> {
                // Removes the character after the caret, which stays where it is; "abc" with
                // cursor 1 becomes "ac".
                if (cursor < text.length()) setting.setText(text.substring(0, cursor) + text.substring(cursor + 1));
            }
            // Caret moves are clamped to the range 0 to the text length.
            case 263 -> cursor = Math.max(0, cursor - 1);
            case 262 -> cursor = Math.min(text.length(), cursor + 1);
            // Each of these three codes ends editing.
            case 256, 257, 335 -> focused = false;
            default -> { }
        }
    }

    @Override
    public void charTyped(char chr, int modifiers) {
        String text = setting.getText();
        cursor = Math.min(cursor, text.length());
        // Characters below space are dropped, and so is any input once the text has reached
        // getMaxLength.
        if (!focused || chr < ' ' || text.length() >= setting.getMaxLength()) return;
        // Inserts at the caret; "ab" with cursor 1 and 'x' gives "axb" with cursor 2.
        setting.setText(text.substring(0, cursor) + chr + text.substring(cursor));
        cursor++;
    }
}
