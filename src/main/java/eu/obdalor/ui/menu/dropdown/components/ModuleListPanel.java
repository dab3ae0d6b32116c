/*
 * Shows the modules of one category as a scrollable two-column grid of cards, each with a name, a
 * wrapped description, an on/off switch, a key label and a settings area that can be expanded.
 * updateModules filters and sorts the list and, the first time a module is seen, creates its
 * animations and setting components. render rebuilds the layout on every frame from those
 * per-module maps, and mouseClicked repeats the same column math to work out which card was hit.
 * Key, character and release events go to the settings of expanded cards, except that a pending
 * key binding takes the next key press first.
 */
package eu.obdalor.ui.menu.dropdown.components;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.module.Module;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.ui.components.CustomComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.MenuSettingComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.SettingComponentFactory;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;
import eu.obdalor.utils.gui.GuiUtils;
import eu.obdalor.utils.render.ScissorUtils;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.text.msdf.Font;
import eu.obdalor.utils.render.text.msdf.Fonts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.lwjgl.glfw.GLFW;

public class ModuleListPanel extends CustomComponent {
    /**
     * Offsets are relative to the window origin passed to render and to the input handlers; the
     * 390 width fits two 180-wide cards with 10-pixel margins (10 + 180 + 10 + 180 = 380).
     */
    public static final float MODULE_PANEL_X = 130f;
    public static final float MODULE_PANEL_Y = 40f;
    public static final float MODULE_PANEL_WIDTH = 390f;
    public static final float PANEL_HEIGHT = 300f;

    private static final ColorRGBA CARD_BG = new ColorRGBA(18, 18, 18, 100);
    private static final ColorRGBA TEXT_MAIN = new ColorRGBA(230, 230, 235, 255);
    private static final ColorRGBA TEXT_DESC = new ColorRGBA(120, 120, 125, 255);

    /**
     * Index order in this list decides the column: even indexes go to the left and odd ones to the
     * right.
     */
    private List<Module> modules = new ArrayList<>();
    /**
     * scrollOffset eases toward targetScrollOffset each frame; both stay at or below zero because
     * render clamps the target into [maxScroll, 0].
     */
    private float scrollOffset = 0;
    private float targetScrollOffset = 0;
    private float maxScroll = 0;

    /**
     * Entries are added together for a module the first time it is listed and are never removed,
     * so expansion and animation state survive category and search changes.
     */
    private final Map<Module, Animation> expandedAnimations = new HashMap<>();
    private final Map<Module, Animation> cardHoverAnimations = new HashMap<>();
    private final Map<Module, Animation> toggleAnimations = new HashMap<>();
    private final Map<Module, Animation> entryAnimations = new HashMap<>();
    
    private final Map<Module, Boolean> expandedStates = new HashMap<>();
    private final Map<Module, List<MenuSettingComponent<?>>> moduleSettings = new HashMap<>();

    /**
     * Non-null while the panel waits for the next key press to become this module's bind.
     */
    private Module bindingModule = null;
    private String searchText = "";

    private ModuleCategory currentCategory = ModuleCategory.VISUALS;

    private ColorRGBA getAccentColor() {
        return Umbrella.getInstance().getThemeManager().getAccentColor();
    }

    public boolean isBindingMode() {
        return bindingModule != null;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
        updateModules(currentCategory, searchText);
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * Matching is a case-insensitive substring test, so a search of "AU" keeps a module named
     * "Aura"; searchText must not be null because isEmpty is called on it.
     */
    public void updateModules(ModuleCategory category, String searchText) {
        this.currentCategory = category;
        this.searchText = searchText;

        this.modules = Umbrella.getInstance().getModuleManager().getModules().stream()
                .filter(m -> m.getCategory() == category)
                .filter(m -> searchText.isEmpty() || m.getName().toLowerCase().contains(searchText.toLowerCase()))
                .sorted((a, b) -> a.getName().compareToIgnoreCase(b.getName()))
                .collect(Collectors.toList());

        for (Module mod : this.modules) {
            // Only expandedAnimations is checked, which is sound because all six maps are filled
            // for a module in the same block.
            if (!expandedAnimations.containsKey(mod)) {
                expandedAnimations.put(mod, new Animation(250, Easing.BAKEK));
                cardHoverAnimations.put(mod, new Animation(150, Easing.BAKEK));
                toggleAnimations.put(mod, new Animation(200, Easing.BAKEK));
                entryAnimations.put(mod, new Animation(400, Easing.BAKEK_PAGES));
                expandedStates.put(mod, false);
                moduleSettings.put(mod, SettingComponentFactory.createComponents(mod, this));
            }
            // Resetting even reused animations makes every listed card replay its slide-in after
            // each filter change.
            entryAnimations.get(mod).reset();
        }
        
        // A new list always starts scrolled to the top.
        scrollOffset = 0;
        targetScrollOffset = 0;
    }

    public void updateModules(ModuleCategory category) {
        updateModules(category, searchText);
    }

    /**
     * Left empty: drawing happens in render, which needs the window position and alpha.
     */
    @Override
    protected void renderComponent(UIContext context) {
    }

    /**
     * Wraps greedily: words are added while the line still fits maxWidth, and each finished line
     * moves down by the font height plus 2. A word wider than maxWidth is still placed alone on
     * its own line, because an empty line always accepts the next word.
     */
    private void drawWrappedText(UIContext context, String text, float x, float y, float maxWidth, ColorRGBA color) {
        Font font = Fonts.REGULAR.getFont(7);
        String[] words = text.split(" ");
        StringBuilder line = new StringBuilder();
        float currentY = y;

        for (String word : words) {
            String testLine = line.length() == 0 ? word : line + " " + word;
            if (font.width(testLine) <= maxWidth || line.length() == 0) {
                line = new StringBuilder(testLine);
            } else {
                context.drawText(font, line.toString(), x, currentY, color);
                line = new StringBuilder(word);
                currentY += font.height() + 2;
            }
        }
        if (line.length() > 0) {
            context.drawText(font, line.toString(), x, currentY, color);
        }
    }

    public void render(UIContext context, float windowX, float windowY, float mouseX, float mouseY, float alpha, boolean searchActive) {
        // Each frame covers 15% of the remaining gap: going from 0 to a target of -100 gives -15,
        // then -27.75, and so on. It snaps to the target once the gap measured before the step is
        // below 0.01.
        float diff = targetScrollOffset - scrollOffset;
        scrollOffset += diff * 0.15f;
        if (Math.abs(diff) < 0.01f) scrollOffset = targetScrollOffset;

        float startX = windowX + MODULE_PANEL_X;
        float startY = windowY + MODULE_PANEL_Y;

        // Clips all cards to the panel rectangle; the matching pop closes render.
        ScissorUtils.push(context.method_51448(), startX, startY, MODULE_PANEL_WIDTH, PANEL_HEIGHT);

        // Adding scrollOffset here shifts every card, so scrolling needs no other change to the
        // layout.
        float currentY = startY + 10 + scrollOffset;
        float cardWidth = 180;
        float baseCardHeight = 55;
        float leftY = currentY;
        float rightY = currentY;

        // The message appears only for an empty search result; a category with no modules and no
        // search shows a blank panel.
        if (modules.isEmpty() && !searchText.isEmpty()) {
            String noResultsText = "No modules found for \"" + searchText + "\"";
            float textWidth = Fonts.MEDIUM.getFont(7).width(noResultsText);
            context.drawText(Fonts.MEDIUM.getFont(7), noResultsText, startX + (MODULE_PANEL_WIDTH - textWidth) / 2, startY + 150 - 10, TEXT_DESC.withAlpha((int) (255 * alpha)));
        }

        for (int i = 0; i < modules.size(); i++) {
            Module mod = modules.get(i);
            
            // Each column keeps its own running Y, so an expanded card pushes down only the cards
            // below it in the same column. Index 3, for example, goes to the right column at
            // startX + 200.
            boolean isLeft = (i % 2 == 0);
            float x = startX + 10 + (isLeft ? 0 : cardWidth + 10);
            float y = isLeft ? leftY : rightY;

            // Hover is tested against the collapsed card height at the unshifted y.
            boolean isHovered = GuiUtils.isHovered(x, y, cardWidth, baseCardHeight, mouseX, mouseY);

            Animation expandAnim = expandedAnimations.get(mod);
            Animation hoverAnim = cardHoverAnimations.get(mod);
            Animation toggleAnim = toggleAnimations.get(mod);
            Animation entryAnim = entryAnimations.get(mod);

            boolean isExpanded = expandedStates.getOrDefault(mod, false);
            
            expandAnim.update(isExpanded);
            hoverAnim.update(isHovered);
            toggleAnim.update(mod.isEnabled());
            // Always driven toward true, so after a reset in updateModules the entry animation
            // runs up to its full value.
            entryAnim.update(true);

            float expandValue = expandAnim.getValue();
            float hoverValue = hoverAnim.getValue();
            float entryValue = entryAnim.getValue();

            List<MenuSettingComponent<?>> settings = moduleSettings.get(mod);
            float settingsHeight = 0;
            // Summed again on every frame because setting visibility can change; each visible
            // setting adds its height plus a 4-pixel gap.
            for (MenuSettingComponent<?> comp : settings) {
                if (comp.getSetting().isVisible()) {
                    settingsHeight += comp.getHeight() + 4;
                }
            }

            // With three visible settings of height 12 (48 in total with gaps) and expandValue
            // 0.5, the card is 55 + 24 = 79 tall.
            float totalCardHeight = baseCardHeight + (settingsHeight * expandValue);

            // Cards start 20 pixels lower and transparent, then rise and fade in as entryValue
            // goes from 0 to 1.
            float entryOffset = (1.0f - entryValue) * 20;
            float currentAlpha = alpha * entryValue;

            // At full hover the card grows to 1.015 scale and lifts by 2 pixels.
            float cardScale = 1.0f + hoverValue * 0.015f;
            float cardYOffset = -hoverValue * 2 + entryOffset;

            context.method_51448().method_22903();
            context.method_51448().method_46416(x + cardWidth / 2, y + totalCardHeight / 2 + cardYOffset, 0);
            context.method_51448().method_22905(cardScale, cardScale, 1);
            context.method_51448().method_46416(-(x + cardWidth / 2), -(y + totalCardHeight / 2 + cardYOffset), 0);

            // A rectangle 1 pixel larger on each side, in the accent colour, is drawn behind the
            // card only while hover is visible.
            if (hoverValue > 0.01f) {
                context.drawRoundedRect(x - 1, y - 1 + cardYOffset, cardWidth + 2, totalCardHeight + 2, BorderRadius.all(9), getAccentColor().withAlpha((int) (60 * hoverValue * currentAlpha)));
            }
            
            context.drawRoundedRect(x, y + cardYOffset, cardWidth, totalCardHeight, BorderRadius.all(8), CARD_BG.withAlpha((int) (150 * currentAlpha)));

            context.drawText(Fonts.MEDIUM.getFont(8), mod.getName(), x + 10, y + 10 + cardYOffset, (mod.isEnabled() ? getAccentColor() : TEXT_MAIN).withAlpha((int) (255 * currentAlpha)));
            
            // Fixed hint text is shown when the module has no description.
            String desc = mod.getDescription().isEmpty() ? "ЛКМ: Вкл, ПКМ: Настр, СКМ: Бинд" : mod.getDescription();
            drawWrappedText(context, desc, x + 10, y + 24 + cardYOffset, cardWidth - 20, TEXT_DESC.withAlpha((int) (255 * currentAlpha)));

            float toggleX = x + cardWidth - 28;
            float toggleY = y + 10 + cardYOffset;
            renderToggle(context, toggleX, toggleY, toggleAnim.getValue(), currentAlpha);

            // A label shows when a key is bound or a bind is pending. While binding it shows "..."
            // and pulses, with alpha following 0.5 + 0.5·sin(t/150), a cycle of about 942 ms.
            if (mod.getKey() > 0 || mod == bindingModule) {
                String keyName = mod == bindingModule ? "..." : keyName(mod.getKey());
                float keyAlpha = currentAlpha;
                if (mod == bindingModule) keyAlpha *= (float) (0.5 + Math.sin(System.currentTimeMillis() / 150.0) * 0.5);
                context.drawText(Fonts.MEDIUM.getFont(7), keyName.toUpperCase(), toggleX - 20, toggleY + 1, getAccentColor().withAlpha((int) (255 * keyAlpha)));
            }

            if (expandValue > 0.01f) {
                // This inner clip limits the settings to the part revealed so far by the expand
                // animation, so half-expanded cards cut off the lower settings.
                ScissorUtils.push(context.method_51448(), x, y + baseCardHeight + cardYOffset + 1, cardWidth, settingsHeight * expandValue);
                
                float settingY = y + baseCardHeight + 1 + cardYOffset;
                for (MenuSettingComponent<?> comp : settings) {
                    if (!comp.getSetting().isVisible()) continue;
                    
                    // Positions are set before every render, so the components' own hit tests use
                    // where they were last drawn.
                    comp.setX(x + 10);
                    comp.setY(settingY);
                    comp.setWidth(cardWidth - 20);
                    comp.render(context, mouseX, mouseY);
                    settingY += comp.getHeight() + 4;
                }
                
                ScissorUtils.pop();
            }

            context.method_51448().method_22909();

            // The next card in this column starts 10 pixels below this one.
            if (isLeft) {
                leftY += totalCardHeight + 10;
            } else {
                rightY += totalCardHeight + 10;
            }
        }

        // Subtracting currentY removes the scroll and start offsets, leaving the content height
        // plus 20 of padding. Content 420 tall gives maxScroll -120, and the target is clamped
        // into [-120, 0].
        float totalHeight = Math.max(leftY, rightY) - currentY + 20;
        maxScroll = -Math.max(0, totalHeight - PANEL_HEIGHT);
        targetScrollOffset = Math.max(maxScroll, Math.min(0, targetScrollOffset));

        ScissorUtils.pop();
    }

    /**
     * Blends each RGB channel linearly from the off grey to the accent colour, and the knob slides
     * from x + 2 to x + 10. At animValue 0.5 the knob sits at x + 6.
     */
    private void renderToggle(UIContext context, float x, float y, float animValue, float alpha) {
        float w = 18;
        float h = 10;
        ColorRGBA offColor = new ColorRGBA(40, 40, 45, 255);
        ColorRGBA onColor = getAccentColor();
        
        int r = (int) ((offColor.getRed() + (onColor.getRed() - offColor.getRed()) * animValue));
        int g = (int) ((offColor.getGreen() + (onColor.getGreen() - offColor.getGreen()) * animValue));
        int b = (int) ((offColor.getBlue() + (onColor.getBlue() - offColor.getBlue()) * animValue));
        
        ColorRGBA currentColor = new ColorRGBA(r, g, b, (int) (255 * alpha));
        float knobX = x + 2 + (w - 10) * animValue;

        context.drawRoundedRect(x, y, w, h, BorderRadius.all(h / 2), currentColor);
        context.drawRoundedRect(knobX, y + 2, 6, 6, BorderRadius.all(3), new ColorRGBA(255, 255, 255, (int) (255 * alpha)));
    }

    /**
     * Walks the same two-column layout as render, using expand values from the last frame, to find
     * the card under the cursor. Clicks on the top 55 pixels of a card act on the module and
     * return true; clicks lower down go to the settings and still return false.
     */
    public boolean mouseClicked(double mouseX, double mouseY, float windowX, float windowY, MouseButton button) {
        float startX = windowX + MODULE_PANEL_X;
        float startY = windowY + MODULE_PANEL_Y;

        // Clicks outside the panel are ignored, which also hides cards scrolled out of the clip.
        if (!GuiUtils.isHovered(startX, startY, MODULE_PANEL_WIDTH, PANEL_HEIGHT, (float) mouseX, (float) mouseY)) return false;

        float currentY = startY + 10 + scrollOffset;
        float cardWidth = 180;
        float baseCardHeight = 55;
        float leftY = currentY;
        float rightY = currentY;

        for (int i = 0; i < modules.size(); i++) {
            Module mod = modules.get(i);
            boolean isLeft = (i % 2 == 0);
            float x = startX + 10 + (isLeft ? 0 : cardWidth + 10);
            float y = isLeft ? leftY : rightY;

            Animation expandAnim = expandedAnimations.get(mod);
            boolean isExpanded = expandedStates.getOrDefault(mod, false);
            // Read without updating, so card heights match what was last drawn.
            float expandValue = expandAnim.getValue();

            List<MenuSettingComponent<?>> settings = moduleSettings.get(mod);
            float settingsHeight = 0;
            for (MenuSettingComponent<?> comp : settings) {
                if (comp.getSetting().isVisible()) {
                    settingsHeight += comp.getHeight() + 4;
                }
            }
            float totalCardHeight = baseCardHeight + (settingsHeight * expandValue);

            if (GuiUtils.isHovered(x, y, cardWidth, totalCardHeight, (float) mouseX, (float) mouseY)) {
                if (button == MouseButton.LEFT) {
                    if (mouseY < y + baseCardHeight) {
                        mod.toggle();
                        return true;
                    }
                } else if (button == MouseButton.RIGHT) {
                    if (mouseY < y + baseCardHeight) {
                        expandedStates.put(mod, !isExpanded);
                        return true;
                    }
                } else if (button == MouseButton.MIDDLE) {
                    if (mouseY < y + baseCardHeight) {
                        // A second middle click on the module being bound cancels binding.
                        bindingModule = (bindingModule == mod) ? null : mod;
                        return true;
                    }
                }

                // Settings receive clicks only once the card is more than half open; each
                // component decides for itself whether the point hits it.
                if (isExpanded && expandValue > 0.5f) {
                    for (MenuSettingComponent<?> comp : settings) {
                        if (!comp.getSetting().isVisible()) continue;
                        comp.onMouseClicked(mouseX, mouseY, button);
                    }
                }
            }

            if (isLeft) {
                leftY += totalCardHeight + 10;
            } else {
                rightY += totalCardHeight + 10;
            }
        }

        return false;
    }

    /**
     * Forwards to visible settings of every expanded card, whatever the cursor position, so an
     * action that started on a setting still gets its release after the cursor leaves the card;
     * always returns false.
     */
    public boolean mouseReleased(double mouseX, double mouseY, MouseButton button) {
        for (Module mod : modules) {
            if (expandedStates.getOrDefault(mod, false)) {
                for (MenuSettingComponent<?> comp : moduleSettings.get(mod)) {
                    if (comp.getSetting().isVisible()) {
                        comp.onMouseReleased(mouseX, mouseY, button);
                    }
                }
            }
        }
        return false;
    }

    /**
     * In binding mode the key is always consumed: Escape, Delete and Backspace clear the bind to
     * 0, any other key becomes the bind, and binding mode ends in both cases.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (bindingModule != null) {
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) { bindingModule.setKey(0); bindingModule = null; return true; }
            if (keyCode == GLFW.GLFW_KEY_DELETE) { bindingModule.setKey(0); bindingModule = null; return true; }
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE) { bindingModule.setKey(0); bindingModule = null; return true; }
            bindingModule.setKey(keyCode);
            bindingModule = null;
            return true;
        }

        // Пересылаем клавиши активным полям ввода настроек
        for (Module mod : modules) {
            if (expandedStates.getOrDefault(mod, false)) {
                for (MenuSettingComponent<?> comp : moduleSettings.get(mod)) {
                    if (comp.getSetting().isVisible()) {
                        comp.onKeyPressed(keyCode, scanCode, modifiers);
                    }
                }
            }
        }

        return false;
    }

    /**
     * GLFW returns a name only for printable keys and null for others. Those get a short label, or
     * "K" plus the code, so F1 (code 290) becomes "K290"; render upper-cases the result.
     */
    public static String keyName(int k) {
        String keyName = GLFW.glfwGetKeyName(k, 0);
        if (keyName == null) {
            keyName = switch (k) {
                case GLFW.GLFW_KEY_LEFT_SHIFT -> "SHF";
                case GLFW.GLFW_KEY_RIGHT_SHIFT -> "RSH";
                case GLFW.GLFW_KEY_LEFT_CONTROL -> "CTL";
                case GLFW.GLFW_KEY_LEFT_ALT -> "ALT";
                case GLFW.GLFW_KEY_TAB -> "TAB";
                case GLFW.GLFW_KEY_ENTER -> "ENT";
                case GLFW.GLFW_KEY_ESCAPE -> "ESC";
                default -> "K" + k;
            };
        }
        return keyName;
    }

    /**
     * Like key presses, typed characters go to every visible setting of expanded cards and are
     * never reported as consumed.
     */
    public boolean charTyped(char chr, int modifiers) {
        for (Module mod : modules) {
            if (expandedStates.getOrDefault(mod, false)) {
                for (MenuSettingComponent<?> comp : moduleSettings.get(mod)) {
                    if (comp.getSetting().isVisible()) {
                        comp.charTyped(chr, modifiers);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each scroll unit moves the target by 20 pixels; a positive amount moves toward the top, and
     * render clamps any overshoot on the next frame.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double amount, float windowX, float windowY) {
        float startX = windowX + MODULE_PANEL_X;
        float startY = windowY + MODULE_PANEL_Y;
        if (GuiUtils.isHovered(startX, startY, MODULE_PANEL_WIDTH, PANEL_HEIGHT, (float) mouseX, (float) mouseY)) {
            targetScrollOffset += amount * 20;
            return true;
        }
        return false;
    }
}
