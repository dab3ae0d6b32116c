/*
 * Draws a rounded panel that lists the saved config profiles reported by the config manager, and
 * lets the user load, delete or select a profile or type a name and save a new one. render paints
 * the panel each frame, and mouseClicked, mouseScrolled, keyPressed and charTyped handle input
 * against the same state. The click and scroll handlers recompute the button, list and input
 * rectangles with the same offsets render uses, so any layout change must be made in both places.
 * Every load, save or delete reports its outcome through showNotification, and updateNotification
 * fades that message out during later render calls.
 */
package eu.obdalor.ui.menu.dropdown.components;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.config.ConfigManager;
import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.theme.Theme;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;
import eu.obdalor.utils.gui.GuiUtils;
import eu.obdalor.utils.gui.ScrollHandler;
import eu.obdalor.utils.render.ScissorUtils;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.text.msdf.Fonts;

import java.util.ArrayList;
import java.util.List;

public class ConfigPanel {

    /**
     * Panel origin relative to the window position passed to render and the input handlers; every
     * other rectangle is laid out from this corner.
     */
    public static final float PANEL_X = 92;
    public static final float PANEL_Y = 38;
    public static final float PANEL_WIDTH = 298;
    public static final float PANEL_HEIGHT = 204;

    private static final ColorRGBA ORANGE_ACCENT = new ColorRGBA(255, 140, 0, 255);
    private static final ColorRGBA ORANGE_ACCENT_LIGHT = new ColorRGBA(255, 140, 0, 100);
    private static final ColorRGBA ORANGE_ACCENT_DARK = new ColorRGBA(200, 110, 0, 200);

    /**
     * Replaced wholesale by refreshConfigs rather than edited in place, so the row order always
     * follows what the config manager returns.
     */
    private List<String> configs = new ArrayList<>();
    /**
     * Only highlights a row; loading does not depend on it, and it is cleared when the matching
     * profile is deleted.
     */
    private String selectedConfig = null;
    private final ScrollHandler scroll = new ScrollHandler();
    private final Animation panelAnimation = new Animation(300, Easing.BAKEK);

    /**
     * While true, the list loses 40 pixels of height, the input row and Save button are drawn and
     * hit-tested, and typed keys edit newConfigName.
     */
    private boolean creatingNew = false;
    private String newConfigName = "";
    /**
     * Insertion index into newConfigName, kept between 0 and its length by every editing branch.
     */
    private int newConfigCursor = 0;
    private float newConfigAnimation = 0f;

    private String notificationMessage = "";
    /**
     * Runs from 1 (just shown) down to 0; values at or below 0.01 stop the notification from being
     * drawn.
     */
    private float notificationAlpha = 0f;
    /**
     * Time the current notification was shown, used to hold it fully opaque for two seconds.
     */
    private long notificationTime = 0;

    public ConfigPanel() {
        refreshConfigs();
    }

    private ConfigManager getConfigManager() {
        return Umbrella.getInstance().getConfigManager();
    }

    /**
     * Resets the scroll handler each time the list is replaced, so after a save, load or delete
     * the old offset is not applied to a list of different length.
     */
    public void refreshConfigs() {
        configs = getConfigManager().getAvailableProfiles();
        scroll.reset();
    }

    /**
     * Advances the scroll, animation and notification fade before drawing, so each call moves the
     * fade one step. Every color's alpha is scaled by the given alpha, and the notification is
     * drawn last so it sits above the list and input row.
     */
    public void render(UIContext context, float windowX, float windowY, float mouseX, float mouseY, float alpha) {
        scroll.update();
        panelAnimation.update(1f);
        updateNotification();

        float x = windowX + PANEL_X;
        float y = windowY + PANEL_Y;

        boolean isDark = Umbrella.getInstance().getThemeManager().getCurrentTheme() == Theme.DARK;
        ColorRGBA panelBg = isDark ?
                new ColorRGBA(30, 30, 40, (int) (230 * alpha)) :
                new ColorRGBA(255, 240, 245, (int) (230 * alpha));

        context.drawRoundedRect(x, y, PANEL_WIDTH, PANEL_HEIGHT, BorderRadius.all(12), panelBg);

        context.drawText(Fonts.SEMIBOLD.getFont(9), "Configurations",
                x + 10, y - 15, Colors.getTextColor().withAlpha((int) (255 * alpha)));

        renderNewConfigButton(context, x, y, mouseX, mouseY, alpha);
        renderConfigList(context, x, y, mouseX, mouseY, alpha);

        if (creatingNew) {
            renderNewConfigInput(context, x, y, mouseX, mouseY, alpha);
        }

        renderNotification(context, x, y, alpha);
    }

    /**
     * The label follows creatingNew, so the same 70 by 16 rectangle opens the input row and, once
     * open, cancels it.
     */
    private void renderNewConfigButton(UIContext context, float x, float y, float mouseX, float mouseY, float alpha) {
        float btnX = x + PANEL_WIDTH - 80;
        float btnY = y + 8;
        float btnW = 70;
        float btnH = 16;

        boolean hovered = GuiUtils.isHovered(btnX, btnY, btnW, btnH, mouseX, mouseY);
        ColorRGBA btnBg = hovered ?
                ORANGE_ACCENT.withAlpha((int) (70 * alpha)) :
                ORANGE_ACCENT_LIGHT.withAlpha((int) (40 * alpha));

        context.drawRoundedRect(btnX, btnY, btnW, btnH, BorderRadius.all(6), btnBg);

        String btnText = creatingNew ? "Cancel" : "+ New";
        context.drawCenteredText(Fonts.REGULAR.getFont(7), btnText,
                btnX + btnW / 2, btnY + 4,
                Colors.getTextColor().withAlpha((int) (255 * alpha)));
    }

    /**
     * Rows are 22 pixels tall and spaced 26 apart, starting 5 pixels below the list top and
     * shifted by the scroll value; the scissor clips rows scrolled outside the list rectangle.
     */
    private void renderConfigList(UIContext context, float x, float y, float mouseX, float mouseY, float alpha) {
        float listX = x + 10;
        float listY = y + 35;
        float listW = PANEL_WIDTH - 20;
        // Without the input row the list spans y+35 to y+169, which is where the input row begins,
        // so it is shortened by 40 while creatingNew is set.
        float listH = PANEL_HEIGHT - 70 - (creatingNew ? 40 : 0);

        ScissorUtils.push(context.method_51448(), listX, listY, listW, listH);

        float itemY = listY + 5 + (float) scroll.getValue();

        for (String config : configs) {
            boolean hovered = GuiUtils.isHovered(listX, itemY - 2, listW, 22, mouseX, mouseY);

            boolean selected = config.equals(selectedConfig);

            ColorRGBA itemBg;
            // Selection takes precedence over hover, so a selected row keeps its stronger tint
            // under the mouse.
            if (selected) {
                itemBg = ORANGE_ACCENT_LIGHT.withAlpha((int) (70 * alpha));
            } else if (hovered) {
                itemBg = ORANGE_ACCENT_LIGHT.withAlpha((int) (40 * alpha));
            } else {
                itemBg = new ColorRGBA(255, 255, 255, (int) (10 * alpha));
            }

            context.drawRoundedRect(listX, itemY - 2, listW, 22, BorderRadius.all(6), itemBg);

            context.drawText(Fonts.REGULAR.getFont(8), config,
                    listX + 8, itemY, Colors.getTextColor().withAlpha((int) (255 * alpha)));

            // The load button sits 70 pixels in from the row's right edge and the delete button 25
            // pixels after it; handleConfigClick uses the same offsets.
            float btnX = listX + listW - 70;

            boolean loadHovered = GuiUtils.isHovered(btnX, itemY - 1, 20, 18, mouseX, mouseY);
            ColorRGBA loadColor = loadHovered ?
                    new ColorRGBA(100, 255, 100, (int) (200 * alpha)) :
                    new ColorRGBA(100, 255, 100, (int) (100 * alpha));

            context.drawRoundedRect(btnX, itemY - 1, 20, 18, BorderRadius.all(4), loadColor);
            context.drawCenteredText(Fonts.REGULAR.getFont(6), "↺",
                    btnX + 10, itemY + 4, Colors.WHITE.withAlpha((int) (255 * alpha)));

            btnX += 25;
            boolean deleteHovered = GuiUtils.isHovered(btnX, itemY - 1, 20, 18, mouseX, mouseY);
            ColorRGBA deleteColor = deleteHovered ?
                    new ColorRGBA(255, 100, 100, (int) (200 * alpha)) :
                    new ColorRGBA(255, 100, 100, (int) (100 * alpha));

            context.drawRoundedRect(btnX, itemY - 1, 20, 18, BorderRadius.all(4), deleteColor);
            context.drawCenteredText(Fonts.REGULAR.getFont(6), "✕",
                    btnX + 10, itemY + 4, Colors.WHITE.withAlpha((int) (255 * alpha)));

            itemY += 26;
        }

        // The maximum is the negated overflow of the content. For example, 10 profiles with listH
        // 134 give 10*26-134+10 = 136, so the maximum is -136.
        scroll.setMax(-(configs.size() * 26 - listH + 10));

        ScissorUtils.pop();
    }

    private void renderNewConfigInput(UIContext context, float x, float y, float mouseX, float mouseY, float alpha) {
        float inputX = x + 10;
        float inputY = y + PANEL_HEIGHT - 35;
        float inputW = PANEL_WIDTH - 90;
        float inputH = 22;

        context.drawRoundedRect(inputX, inputY, inputW, inputH, BorderRadius.all(6),
                new ColorRGBA(255, 255, 255, (int) (30 * alpha)));

        String displayText = newConfigName.isEmpty() ? "Enter config name..." : newConfigName;
        ColorRGBA textColor = newConfigName.isEmpty() ?
                Colors.getTextColor().withAlpha(100f) :
                Colors.getTextColor();

        context.drawText(Fonts.REGULAR.getFont(7), displayText,
                inputX + 8, inputY + 6, textColor.withAlpha((int) (textColor.getAlpha() * alpha)));

        // The cursor blinks, visible for 500 milliseconds and hidden for the next 500, and is
        // placed after the measured width of the text before newConfigCursor.
        if (System.currentTimeMillis() / 500 % 2 == 0 && creatingNew) {
            float cursorX = inputX + 8 + Fonts.REGULAR.getFont(7).width(newConfigName.substring(0, newConfigCursor));
            context.drawRect(cursorX, inputY + 5, 1, 12,
                    Colors.getTextColor().withAlpha((int) (255 * alpha)));
        }

        float saveX = inputX + inputW + 5;
        boolean saveHovered = GuiUtils.isHovered(saveX, inputY, 60, inputH, mouseX, mouseY);
        ColorRGBA saveColor = saveHovered ? ORANGE_ACCENT.withAlpha((int) (200 * alpha)) :
                ORANGE_ACCENT_DARK.withAlpha((int) (100 * alpha));

        context.drawRoundedRect(saveX, inputY, 60, inputH, BorderRadius.all(6), saveColor);
        context.drawCenteredText(Fonts.REGULAR.getFont(7), "Save",
                saveX + 30, inputY + 6, Colors.WHITE.withAlpha((int) (255 * alpha)));
    }

    private void renderNotification(UIContext context, float x, float y, float alpha) {
        // Skips drawing once the fade has fallen to the cutoff used by updateNotification.
        if (notificationAlpha <= 0.01f) return;

        float notifY = y + 10;
        float notifW = 200;
        float notifX = x + (PANEL_WIDTH - notifW) / 2;

        context.drawRoundedRect(notifX, notifY, notifW, 25, BorderRadius.all(8),
                new ColorRGBA(50, 50, 60, (int) (200 * notificationAlpha * alpha)));

        context.drawCenteredText(Fonts.REGULAR.getFont(7), notificationMessage,
                notifX + notifW / 2, notifY + 8,
                Colors.WHITE.withAlpha((int) (255 * notificationAlpha * alpha)));
    }

    /**
     * Holds the message for 2000 ms, then multiplies the alpha by 0.95 on each render call, so the
     * fade speed depends on the frame rate. Starting from 1, about 90 calls bring it below 0.01,
     * at which point it snaps to 0.
     */
    private void updateNotification() {
        if (notificationAlpha > 0) {
            long elapsed = System.currentTimeMillis() - notificationTime;
            if (elapsed > 2000) {
                notificationAlpha *= 0.95f;
                if (notificationAlpha < 0.01f) notificationAlpha = 0;
            }
        }
    }

    private void showNotification(String message) {
        notificationMessage = message;
        notificationTime = System.currentTimeMillis();
        notificationAlpha = 1f;
    }

    /**
     * Only left clicks are handled. The toggle button is tested first, then the list rows, then
     * the input row. It returns true when the click was consumed and false otherwise.
     */
    public boolean mouseClicked(double mouseX, double mouseY, float windowX, float windowY, MouseButton button) {
        if (button != MouseButton.LEFT) return false;

        float x = windowX + PANEL_X;
        float y = windowY + PANEL_Y;

        float btnX = x + PANEL_WIDTH - 80;
        float btnY = y + 8;
        if (mouseX >= btnX && mouseX <= btnX + 70 &&
                mouseY >= btnY && mouseY <= btnY + 16) {
            creatingNew = !creatingNew;
            // The name is cleared only on opening, so a cancelled draft is discarded the next time
            // the row opens.
            if (creatingNew) {
                newConfigName = "";
                newConfigCursor = 0;
            }
            return true;
        }

        float listX = x + 10;
        float listY = y + 35;
        float listW = PANEL_WIDTH - 20;
        float listH = PANEL_HEIGHT - 70 - (creatingNew ? 40 : 0);

        // The list rectangle is checked first so that rows scrolled outside the clipped area
        // cannot be clicked.
        if (mouseX >= listX && mouseX <= listX + listW && mouseY >= listY && mouseY <= listY + listH) {
            float itemY = listY + 5 + (float) scroll.getValue();

            for (int i = 0; i < configs.size(); i++) {
                // The band itemY-2 to itemY+20 matches the 22-pixel row drawn in renderConfigList;
                // the 4-pixel gaps between rows fall through without a match.
                if (mouseY >= itemY - 2 && mouseY <= itemY + 20) {
                    String config = configs.get(i);

                    handleConfigClick(config, mouseX, mouseY, itemY, listX, listW);
                    return true;
                }
                itemY += 26;
            }
        }

        if (creatingNew) {
            float inputX = x + 10;
            float inputY = y + PANEL_HEIGHT - 35;
            float inputW = PANEL_WIDTH - 90;
            float inputH = 22;

            // A click inside the text field is consumed but changes nothing, because typing always
            // goes to the field while creatingNew is set.
            if (mouseX >= inputX && mouseX <= inputX + inputW &&
                    mouseY >= inputY && mouseY <= inputY + inputH) {
                return true;
            }

            float saveX = inputX + inputW + 5;
            if (mouseX >= saveX && mouseX <= saveX + 60 &&
                    mouseY >= inputY && mouseY <= inputY + inputH) {
                saveNewConfig();
                return true;
            }
        }

        return false;
    }

    /**
     * The caller has already matched the row vertically, so only the x position decides between
     * load, delete and plain selection.
     */
    private void handleConfigClick(String config, double mouseX, double mouseY, float itemY, float listX, float listW) {
        float loadX = listX + listW - 70;
        if (mouseX >= loadX && mouseX <= loadX + 20) {
            loadConfig(config);
            return;
        }

        float deleteX = loadX + 25;
        if (mouseX >= deleteX && mouseX <= deleteX + 20) {
            deleteConfig(config);
            return;
        }

        selectedConfig = config;
    }

    /**
     * Any exception from the manager is turned into a failure notification instead of propagating
     * into the click handler.
     */
    private void loadConfig(String name) {
        try {
            getConfigManager().loadConfig(name);
            showNotification("✓ Loaded: " + name);
            refreshConfigs();
        } catch (Exception e) {
            showNotification("✗ Failed to load: " + name);
        }
    }

    /**
     * The emptiness test trims the name, but the untrimmed name is passed on; charTyped never
     * inserts spaces, so the two only differ if the name is set some other way.
     */
    private void saveNewConfig() {
        if (newConfigName.trim().isEmpty()) {
            showNotification("✗ Enter config name");
            return;
        }

        try {
            getConfigManager().saveConfig(newConfigName);
            refreshConfigs();
            showNotification("✓ Saved: " + newConfigName);
            // The input row closes only on success; after a failure it stays open with the typed
            // name so the user can retry.
            creatingNew = false;
        } catch (Exception e) {
            showNotification("✗ Failed to save");
        }
    }

    private void deleteConfig(String name) {
        // The manager's boolean result decides the message; the list is refreshed only when the
        // delete succeeded.
        if (getConfigManager().deleteConfig(name)) {
            refreshConfigs();
            if (name.equals(selectedConfig)) {
                selectedConfig = null;
            }
            showNotification("✓ Deleted: " + name);
        } else {
            showNotification("✗ Failed to delete");
        }
    }

    /**
     * Scrolling is consumed only over the list rectangle, whose height shrinks while the input row
     * is open, as in the other handlers.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double amount, float windowX, float windowY) {
        float x = windowX + PANEL_X;
        float y = windowY + PANEL_Y;

        float listX = x + 10;
        float listY = y + 35;
        float listW = PANEL_WIDTH - 20;
        float listH = PANEL_HEIGHT - 70 - (creatingNew ? 40 : 0);

        if (mouseX >= listX && mouseX <= listX + listW && mouseY >= listY && mouseY <= listY + listH) {
            scroll.scroll(amount);
            return true;
        }

        return false;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Keys are ignored unless the input row is open, so the caller can route them elsewhere.
        if (!creatingNew) return false;

        // GLFW key codes: Enter / keypad Enter
        if (keyCode == 257 || keyCode == 335) {
            saveNewConfig();
            return true;
        }

        // Backspace
        if (keyCode == 259) {
            // Removes the character before the cursor and moves the cursor back; at position 0
            // nothing changes but the key is still consumed.
            if (!newConfigName.isEmpty() && newConfigCursor > 0) {
                newConfigName = newConfigName.substring(0, newConfigCursor - 1) +
                        newConfigName.substring(newConfigCursor);
                newConfigCursor--;
            }
            return true;
        }

        // Delete
        if (keyCode == 261) {
            // Removes the character at the cursor and leaves the cursor in place; at the end of
            // the text nothing changes.
            if (newConfigCursor < newConfigName.length()) {
                newConfigName = newConfigName.substring(0, newConfigCursor) +
                        newConfigName.substring(newConfigCursor + 1);
            }
            return true;
        }

        // Left arrow
        if (keyCode == 263) {
            if (newConfigCursor > 0) newConfigCursor--;
            return true;
        }

        // Right arrow
        if (keyCode == 262) {
            if (newConfigCursor < newConfigName.length()) newConfigCursor++;
            return true;
        }

        return false;
    }

    /**
     * Accepts only letters, digits, underscore and hyphen, inserting at the cursor. Spaces and
     * other punctuation return false and are left to the caller.
     */
    public boolean charTyped(char chr, int modifiers) {
        if (!creatingNew) return false;

        if (Character.isLetterOrDigit(chr) || chr == '_' || chr == '-') {
            newConfigName = newConfigName.substring(0, newConfigCursor) +
                    chr + newConfigName.substring(newConfigCursor);
            newConfigCursor++;
            return true;
        }

        return false;
    }
}
