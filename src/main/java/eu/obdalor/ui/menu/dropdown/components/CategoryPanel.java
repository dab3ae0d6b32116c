/*
 * Draws the left column of the dropdown menu and turns clicks on it into a category. render paints
 * a search box, a shaded section, and one row per MenuCategory with its icon, name and module
 * count, using per-category hover and glow animations built in the constructor. mouseClicked
 * repeats the row geometry of render: the first row sits 92 below the window top, and rows are 28
 * apart and 24 tall. Callers must pass both methods the same window origin for clicks to match
 * what was drawn.
 */
package eu.obdalor.ui.menu.dropdown.components;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.ui.menu.api.MenuCategory;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;
import eu.obdalor.utils.gui.GuiUtils;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.text.msdf.Fonts;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

/**
 * Panel with category list in dropdown menu
 */
public class CategoryPanel {

    private static final float PANEL_X = 0;
    private static final float PANEL_Y = 0;
    /**
     * Matches the x + 130 divider drawn by BackgroundComponent; mouseClicked uses it for the right
     * edge of the hit area.
     */
    private static final float PANEL_WIDTH = 130;
    private static final float PANEL_HEIGHT = 340;

    /**
     * Holds one animation per category, filled in the constructor so the get calls in render never
     * return null for any MenuCategory value.
     */
    private final Map<MenuCategory, Animation> hoverAnimations = new HashMap<>();
    /**
     * Updated with true on every render, whatever the hover or selection; their value drives the
     * sine pulse of the selected row's glow.
     */
    private final Map<MenuCategory, Animation> glowAnimations = new HashMap<>();

    // Colors

    private static final ColorRGBA TEXT_SELECTED = new ColorRGBA(255, 255, 255, 255);
    private static final ColorRGBA TEXT_NORMAL = new ColorRGBA(120, 120, 125, 255);

    private static final class_2960 SEARCH_ICON = eu.obdalor.Umbrella.id("icons/search.png");

    public CategoryPanel() {
        for (MenuCategory cat : MenuCategory.values()) {
            hoverAnimations.put(cat, new Animation(150, Easing.BAKEK));
            glowAnimations.put(cat, new Animation(800, Easing.BAKEK));
        }
    }

    private ColorRGBA getAccentColor() {
        return Umbrella.getInstance().getThemeManager().getAccentColor();
    }

    /**
     * searchText must not be null, because isEmpty is called on it. alpha scales every drawn
     * alpha, so 0.5 turns the search box's 180 into 90.
     */
    public void render(UIContext context, float windowX, float windowY, float mouseX, float mouseY,
            ModuleCategory selected, float alpha, boolean isSearchActive, String searchText) {
        float x = windowX + PANEL_X;
        float y = windowY + PANEL_Y;

        // Update animations
        for (Animation anim : glowAnimations.values()) {
            anim.update(true);
        }

        // Search field
        float searchX = x + 15;
        float searchY = y + 45;

        context.drawRoundedRect(searchX, searchY, 100, 22, BorderRadius.all(6),
                new ColorRGBA(25, 25, 25, (int) (180 * alpha)));

        if (isSearchActive) {
            // Highlight the active search field
            context.drawRoundedBorder(searchX, searchY, 100, 22, 0.1f, BorderRadius.all(6),
                    getAccentColor().withAlpha((int) (200 * alpha)));
        }

        float iconSize = 9;
        float iconX = searchX + 7;
        float iconY = searchY + (22 - iconSize) / 2f;
        context.drawTexture(SEARCH_ICON, iconX, iconY, iconSize, iconSize,
                new ColorRGBA(80, 80, 85, (int) (255 * alpha)));

        String displayText = searchText.isEmpty() ? "Search" : searchText;
        context.drawText(Fonts.REGULAR.getFont(7), displayText, searchX + 20, searchY + 7,
                searchText.isEmpty() ? new ColorRGBA(80, 80, 85, (int) (255 * alpha))
                        : new ColorRGBA(200, 200, 200, (int) (180 * alpha)));

        // Section container behind the categories
        float sectionY = y + 80;
        float sectionHeight = 180;
        context.drawRoundedRect(x + 10, sectionY, 110, sectionHeight, BorderRadius.all(8),
                new ColorRGBA(20, 20, 20, (int) (100 * alpha)));

        // Categories
        float catY = sectionY + 12;
        for (MenuCategory cat : MenuCategory.values()) {
            boolean isSelected = cat.getCategory() == selected;
            // The row hit box spans x+15 to x+115 and catY-4 to catY+20, the same box that
            // mouseClicked tests.
            boolean isHovered = GuiUtils.isHovered(x + 15, catY - 4, 100, 24, mouseX, mouseY);

            Animation hoverAnim = hoverAnimations.get(cat);
            Animation glowAnim = glowAnimations.get(cat);

            hoverAnim.update(isHovered);

            float hoverValue = hoverAnim.getValue();
            // Maps the glow animation value through a sine into 0..1. A value of 0.25 gives 1.0,
            // 0.75 gives 0.0, and 0 or 0.5 gives 0.5.
            float glowValue = (float) (0.5 + 0.5 * Math.sin(glowAnim.getValue() * Math.PI * 2));

            ColorRGBA accentColor = getAccentColor();
            ColorRGBA iconColor = isSelected ? accentColor : TEXT_NORMAL;
            ColorRGBA textColor = isSelected ? TEXT_SELECTED : TEXT_NORMAL;

            // Selected rows get a fixed background alpha of 15. Unselected rows fade in with hover
            // up to 8 at hoverValue 1, and rows at or below 0.01 skip the draw.
            if (isSelected || hoverValue > 0.01f) {
                float bgAlpha = isSelected ? 15f : (hoverValue * 8f);
                context.drawRoundedRect(x + 15, catY - 4, 100, 24, BorderRadius.all(6),
                        accentColor.withAlpha((int) (bgAlpha * alpha)));
            }

            // Icon size and position
            float iconSizeCat = 10;
            float iconXCat = x + 22;
            float iconYCat = catY + 4;

            // Glow effect for the selected item
            if (isSelected) {
                // The shadow box is the 10px icon grown by 2px on each side, and its alpha pulses
                // with glowValue.
                context.drawShadow(iconXCat - 2, iconYCat - 2, iconSizeCat + 4, iconSizeCat + 4, 10,
                        BorderRadius.all(iconSizeCat / 2f),
                        accentColor.withAlpha((int) (120 * alpha * glowValue)));
            }

            context.drawTexture(cat.getMenuSprite(), iconXCat, iconYCat, iconSizeCat, iconSizeCat,
                    iconColor.withAlpha((int) (255 * alpha)));
            context.drawText(Fonts.REGULAR.getFont(8), cat.getName(), x + 42, catY + 5,
                    textColor.withAlpha((int) (255 * alpha)));

            // Module count
            long count = Umbrella.getInstance().getModuleManager().getModules().stream()
                    .filter(m -> m.getCategory() == cat.getCategory()).count();
            // The count is recomputed on every frame for every row by scanning all modules for
            // those whose category matches this row.
            String countStr = String.valueOf(count);

            // Count text glow (shadow)
            if (isSelected) {
                float textWidth = Fonts.REGULAR.getFont(7).width(countStr);
                // The shadow starts 2px left of the count text at x + 95 and is 4px wider than the
                // text, padding 2px on each side.
                context.drawShadow(x + PANEL_WIDTH - 35 - 2, catY + 2, textWidth + 4, 10, 8,
                        BorderRadius.all(5),
                        accentColor.withAlpha((int) (100 * alpha * glowValue)));
            }

            context.drawText(Fonts.REGULAR.getFont(7), countStr, x + PANEL_WIDTH - 35, catY + 6,
                    isSelected ? accentColor.withAlpha((int) (180 * alpha))
                            : new ColorRGBA(60, 60, 65, (int) (180 * alpha)));

            // A row pitch of 28 against a 24px hit box leaves 4px gaps between rows.
            catY += 28;
        }
    }

    public ModuleCategory mouseClicked(double mouseX, double mouseY, float windowX, float windowY,
            MouseButton button) {
        // Only left clicks select a category; any other button returns null, the same result as a
        // click outside every row.
        if (button != MouseButton.LEFT)
            return null;

        float x = windowX + PANEL_X;
        float y = windowY + PANEL_Y;

        // Section adjustment for click detection
        float sectionY = y + 80;
        // The horizontal bounds x+15 to x+115 match the 100-wide row box drawn in render.
        if (mouseX >= x + 15 && mouseX <= x + PANEL_WIDTH - 15) {
            float catY = sectionY + 12;
            for (MenuCategory cat : MenuCategory.values()) {
                // Example: with windowY 0, the first row takes clicks from y 88 to 112 and the
                // second from 116 to 140, so y 114 hits nothing.
                if (mouseY >= catY - 4 && mouseY <= catY + 20) {
                    return cat.getCategory();
                }
                catY += 28;
            }
        }

        return null;
    }
}
