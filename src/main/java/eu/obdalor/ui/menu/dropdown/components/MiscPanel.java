/*
 * Draws a two-column panel inside a menu window: a scrollable list of modules in the OTHER
 * category on the left, and on the right the setting components of one chosen module. refresh()
 * rebuilds the list and keeps or picks a selection, and selectModule() builds the components that
 * render() positions each frame. mouseClicked and mouseScrolled redo render's layout arithmetic to
 * hit-test, so all three must keep the same geometry. Click hits on settings use the positions
 * from the last render, so render must run before clicks are meaningful.
 */
package eu.obdalor.ui.menu.dropdown.components;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.module.Module;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.theme.Theme;
import eu.obdalor.ui.menu.dropdown.components.settings.MenuSettingComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.SettingComponentFactory;
import eu.obdalor.utils.gui.GuiUtils;
import eu.obdalor.utils.gui.ScrollHandler;
import eu.obdalor.utils.render.ScissorUtils;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.text.msdf.Fonts;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class MiscPanel {
    
    /**
     * Offsets are relative to the window origin passed into render and the input handlers, not
     * absolute screen positions.
     */
    public static final float PANEL_X = 92;
    public static final float PANEL_Y = 38;
    public static final float PANEL_WIDTH = 298;
    public static final float PANEL_HEIGHT = 204;
    
    /**
     * Alpha values here are on a 0–255 scale; render rescales them by the opacity factor rather
     * than using them directly.
     */
    private static final ColorRGBA BG_DARK = new ColorRGBA(26f, 26f, 26f, 230f);
    private static final ColorRGBA BG_LIGHT = new ColorRGBA(240f, 240f, 240f, 230f);
    private static final ColorRGBA OUTLINE_DARK = new ColorRGBA(55f, 55f, 55f, 255f);
    private static final ColorRGBA OUTLINE_LIGHT = new ColorRGBA(200f, 200f, 200f, 255f);
    private static final ColorRGBA SELECTED_COLOR = new ColorRGBA(200f, 160f, 255f, 50f);
    private static final ColorRGBA HOVER_BG = new ColorRGBA(100f, 100f, 100f, 40f);
    private static final ColorRGBA ACCENT_COLOR = new ColorRGBA(200f, 160f, 255f, 255f);
    
    /**
     * Replaced wholesale on each refresh and sorted by name ignoring case, so row order, and thus
     * click hit-testing, follows that order.
     */
    private List<Module> miscModules = new ArrayList<>();
    private Module selectedModule = null;
    /**
     * Rebuilt on every selection; components get their x, y and width only during render.
     */
    private List<MenuSettingComponent<?>> settingComponents = new ArrayList<>();
    
    private final ScrollHandler moduleScroll = new ScrollHandler();
    private final ScrollHandler settingsScroll = new ScrollHandler();
    
    /**
     * An existing selection survives a refresh only if it is still in the new list; otherwise the
     * first module by name becomes selected, and an empty list clears both the selection and its
     * components.
     */
    public void refresh() {
        miscModules = Umbrella.getInstance().getModuleManager().getModules().stream()
            .filter(m -> m.getCategory() == ModuleCategory.OTHER)
            .sorted((a, b) -> a.getName().compareToIgnoreCase(b.getName()))
            .collect(Collectors.toList());
        
        if (!miscModules.isEmpty() && (selectedModule == null || !miscModules.contains(selectedModule))) {
            selectModule(miscModules.get(0));
        } else if (miscModules.isEmpty()) {
            selectedModule = null;
            settingComponents.clear();
        }
    }
    
    /**
     * Resets the settings scroll so a newly chosen module's settings start at the top instead of
     * inheriting the previous offset.
     */
    private void selectModule(Module module) {
        selectedModule = module;
        settingComponents = SettingComponentFactory.createComponents(module, null);
        settingsScroll.reset();
    }
    
    public void render(UIContext context, float windowX, float windowY, float mouseX, float mouseY, float opacityPercentage, boolean searchActive) {
        // While a search is active the panel draws nothing and its scroll handlers are not
        // updated.
        if (searchActive) return;
        
        // Updated before getValue is read below, so this frame's drawing uses the current scroll
        // offset.
        moduleScroll.update();
        settingsScroll.update();
        
        boolean isDark = Umbrella.getInstance().getThemeManager().getCurrentTheme() == Theme.DARK;
        
        float x = windowX + PANEL_X;
        float y = windowY + PANEL_Y;
        
        ColorRGBA panelBg = isDark ? BG_DARK : BG_LIGHT;
        ColorRGBA outlineColor = isDark ? OUTLINE_DARK : OUTLINE_LIGHT;
        
        // Opacity scales each base alpha; for example an opacity of 0.5 gives 230 * 0.5 = 115 for
        // the background.
        context.drawRoundedRect(x, y, PANEL_WIDTH, PANEL_HEIGHT, BorderRadius.all(8f), panelBg.withAlpha((int) (230 * opacityPercentage)));
        context.drawRoundedBorder(x, y, PANEL_WIDTH, PANEL_HEIGHT, 0.5f, BorderRadius.all(8f), outlineColor.withAlpha((int) (255 * opacityPercentage)));
        
        var labelFont = Fonts.SEMIBOLD.getFont(9f);
        context.drawText(labelFont, "Misc Modules", x + 10, y - 15, Colors.getTextColor().withAlpha((int) (255 * opacityPercentage)));
        
        // With a 298-wide panel the settings column is 298 - 120 - 30 = 148 wide; the list spans
        // x+10 to x+130 and settings start at x+140, leaving 10-pixel gaps on every side, and
        // content is 204 - 20 = 184 tall.
        float moduleListWidth = 120;
        float settingsWidth = PANEL_WIDTH - moduleListWidth - 30;
        float contentY = y + 10;
        float contentHeight = PANEL_HEIGHT - 20;
        
        float moduleListX = x + 10;
        context.drawRoundedRect(moduleListX, contentY, moduleListWidth, contentHeight, BorderRadius.all(6f), panelBg.withAlpha((int) (150 * opacityPercentage)));
        
        // Clips rows scrolled outside the list box, inset 2 pixels from its edges.
        ScissorUtils.push(context.method_51448(), moduleListX + 2, contentY + 2, moduleListWidth - 4, contentHeight - 4);
        float moduleY = contentY + 5 + (float) moduleScroll.getValue();
        
        if (miscModules.isEmpty()) {
            context.drawText(Fonts.REGULAR.getFont(8f), "No misc modules", moduleListX + 5, moduleY, Colors.getTextColor().withAlpha((int) (150 * opacityPercentage)));
        } else {
            for (Module mod : miscModules) {
                // Hover is read from the context's mouse position, not from the mouseX and mouseY
                // parameters; each row is 18 tall on a 20-pixel pitch.
                boolean hovered = GuiUtils.isHovered(moduleListX + 2, moduleY, moduleListWidth - 4, 18.0, context);
                
                ColorRGBA textColor;
                // Colour priority is selected, then enabled at full alpha, then disabled at 150.
                if (mod == selectedModule) {
                    textColor = ACCENT_COLOR;
                } else if (mod.isEnabled()) {
                    textColor = Colors.getTextColor().withAlpha(255f);
                } else {
                    textColor = Colors.getTextColor().withAlpha(150f);
                }
                
                if (mod == selectedModule) {
                    context.drawRoundedRect(moduleListX + 2, moduleY - 1, moduleListWidth - 4, 18, BorderRadius.all(4f), SELECTED_COLOR.withAlpha((int) (50 * opacityPercentage)));
                } else if (hovered) {
                    context.drawRoundedRect(moduleListX + 2, moduleY - 1, moduleListWidth - 4, 18, BorderRadius.all(4f), HOVER_BG.withAlpha((int) (40 * opacityPercentage)));
                }
                
                // The row colour's own alpha is multiplied by opacity, so a disabled row at 150
                // with opacity 0.5 draws at 75.
                context.drawText(Fonts.REGULAR.getFont(8f), mod.getName(), moduleListX + 7, moduleY + 2, textColor.withAlpha((int) (textColor.getAlpha() * opacityPercentage)));
                moduleY += 20;
            }
        }
        // Scroll limit is negative: content scrolls upwards by the overflow amount
        moduleScroll.setMax(-(miscModules.size() * 20 - contentHeight + 10));
        ScissorUtils.pop();
        
        if (selectedModule != null) {
            float settingsX = x + moduleListWidth + 20;
            float settingsY = contentY;
            
            context.drawRoundedRect(settingsX, settingsY, settingsWidth, contentHeight, BorderRadius.all(6f), panelBg.withAlpha((int) (150 * opacityPercentage)));
            
            var headerFont = Fonts.SEMIBOLD.getFont(8f);
            // The module name sits 5 pixels above the settings box top, over the panel background
            // rather than inside the clipped area.
            context.drawText(headerFont, selectedModule.getName(), settingsX + 5, settingsY - 5, Colors.getTextColor().withAlpha((int) (255 * opacityPercentage)));
            
            ScissorUtils.push(context.method_51448(), settingsX + 2, settingsY + 2, settingsWidth - 4, contentHeight - 4);
            float settingY = settingsY + 5 + (float) settingsScroll.getValue();
            
            // Hidden settings are skipped entirely and take up no vertical space, so visibility
            // changes shift the settings below them.
            for (var comp : settingComponents) {
                if (!comp.getSetting().isVisible()) continue;
                
                comp.setX(settingsX + 5);
                comp.setY(settingY);
                comp.setWidth(settingsWidth - 10);
                comp.render(context);
                // Components stack with a 2-pixel gap, each advancing by its own reported height.
                settingY += comp.getHeight() + 2;
            }
            
            // Subtracting the scroll value recovers the unscrolled content bottom; if content ends
            // 250 below settingsY, the limit is -(250 - 184) = -66.
            settingsScroll.setMax(-(settingY - (float) settingsScroll.getValue() - settingsY - contentHeight));
            ScissorUtils.pop();
        }
    }
    
    /**
     * Left click toggles a module and right click selects it; true means the click was consumed,
     * and any other button on a row is still consumed without action.
     */
    public boolean mouseClicked(double mouseX, double mouseY, float windowX, float windowY, MouseButton button) {
        float x = windowX + PANEL_X;
        float y = windowY + PANEL_Y;
        
        float moduleListWidth = 120;
        float contentY = y + 10;
        float contentHeight = PANEL_HEIGHT - 20;
        float moduleListX = x + 10;
        
        if (mouseX >= moduleListX && mouseX <= moduleListX + moduleListWidth && mouseY >= contentY && mouseY <= contentY + contentHeight) {
            float moduleY = contentY + 5 + (float) moduleScroll.getValue();
            for (Module mod : miscModules) {
                // Only the top 18 of each 20-pixel row hits, so a click in the 2-pixel gap matches
                // no row and falls through to the settings check.
                if (mouseY >= moduleY && mouseY <= moduleY + 18) {
                    if (button == MouseButton.LEFT) {
                        mod.toggle();
                    } else if (button == MouseButton.RIGHT) {
                        selectModule(mod);
                    }
                    return true;
                }
                moduleY += 20;
            }
        }
        
        float settingsWidth = PANEL_WIDTH - moduleListWidth - 30;
        float settingsX = x + moduleListWidth + 20;
        float settingsY = contentY;
        
        if (selectedModule != null && mouseX >= settingsX && mouseX <= settingsX + settingsWidth && mouseY >= settingsY && mouseY <= settingsY + contentHeight) {
            for (var comp : settingComponents) {
                // Uses bounds from the most recent render; only the first visible component under
                // the cursor receives the click.
                if (comp.getSetting().isVisible() && GuiUtils.isHovered(comp.getX(), comp.getY(), comp.getWidth(), comp.getHeight(), mouseX, mouseY)) {
                    comp.onMouseClicked(mouseX, mouseY, button);
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Every component receives the release, whatever the cursor position, the selection, or the
     * component's visibility.
     */
    public void mouseReleased(double mouseX, double mouseY, MouseButton button) {
        for (var comp : settingComponents) {
            comp.onMouseReleased(mouseX, mouseY, button);
        }
    }
    
    public boolean mouseScrolled(double mouseX, double mouseY, double delta, float windowX, float windowY) {
        float x = windowX + PANEL_X;
        float y = windowY + PANEL_Y;
        
        float moduleListWidth = 120;
        float contentY = y + 10;
        float contentHeight = PANEL_HEIGHT - 20;
        float moduleListX = x + 10;
        
        float settingsWidth = PANEL_WIDTH - moduleListWidth - 30;
        float settingsX = x + moduleListWidth + 20;
        float settingsY = contentY;
        
        // The module list is tested first; the two areas do not overlap, so at most one scroll
        // handler moves per event.
        if (mouseX >= moduleListX && mouseX <= moduleListX + moduleListWidth && mouseY >= contentY && mouseY <= contentY + contentHeight) {
            moduleScroll.scroll(delta);
            return true;
        }
        
        if (selectedModule != null && mouseX >= settingsX && mouseX <= settingsX + settingsWidth && mouseY >= settingsY && mouseY <= settingsY + contentHeight) {
            settingsScroll.scroll(delta);
            return true;
        }
        
        return false;
    }
    
    /**
     * Every component, hidden or not, receives each key, and the method always returns false, so
     * the caller never treats the key as consumed here.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        for (var comp : settingComponents) {
            comp.onKeyPressed(keyCode, scanCode, modifiers);
        }
        return false;
    }
    
    /**
     * Characters are broadcast to all components the same way, and the result is likewise always
     * false.
     */
    public boolean charTyped(char chr, int modifiers) {
        for (var comp : settingComponents) {
            comp.charTyped(chr, modifiers);
        }
        return false;
    }
}
