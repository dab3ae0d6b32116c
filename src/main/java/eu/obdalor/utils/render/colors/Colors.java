package eu.obdalor.utils.render.colors;

import eu.obdalor.Umbrella;

import lombok.experimental.UtilityClass;

/**
 * Modern color scheme defaults for Umbrella
 * <p>
 * For dynamic theme colors, use {@link #getAccentColor()},
 * {@link #getTextColor()}, etc. which delegate to ThemeManager.
 * <p>
 * For static colors (effects, status colors), use the static fields
 */
@UtilityClass
public class Colors {
    // Accent color
    public ColorRGBA getAccentColor() {
        // Each theme getter asks ThemeManager on every call instead of caching, so the result
        // follows the current theme.
        return Umbrella.getInstance().getThemeManager().getAccentColor();
    }

    // Background colors
    public ColorRGBA getBackgroundColor() {
        return Umbrella.getInstance().getThemeManager().getBackgroundColor();
    }

    public ColorRGBA getCardBackgroundColor() {
        return Umbrella.getInstance().getThemeManager().getCardBackgroundColor();
    }

    // Text colors
    public ColorRGBA getTextColor() {
        return Umbrella.getInstance().getThemeManager().getTextPrimary();
    }

    public ColorRGBA getSecondaryTextColor() {
        return Umbrella.getInstance().getThemeManager().getTextSecondary();
    }

    public ColorRGBA getAdditionalColor() {
        // The additional color is the theme's disabled text color.
        return Umbrella.getInstance().getThemeManager().getTextDisabled();
    }

    // Border/Outline
    public ColorRGBA getOutlineColor() {
        return Umbrella.getInstance().getThemeManager().getBorderColor();
    }

    public ColorRGBA getSeparatorColor() {
        return Umbrella.getInstance().getThemeManager().getSeparatorColor();
    }

    // Static colors for specific use cases (fixed colors)
    public final ColorRGBA ACCENT = new ColorRGBA(160.0F, 128.0F, 255.0F, 255.0F);  // #A080FF
    /**
     * Channels are floats on a 0 to 255 scale, alpha last, with 255 fully opaque. These fields
     * stay fixed whatever the theme is.
     */
    public final ColorRGBA WHITE = new ColorRGBA(255.0F, 255.0F, 255.0F, 255.0F);
    public final ColorRGBA BLACK = new ColorRGBA(0.0F, 0.0F, 0.0F, 255.0F);

    // Status colors
    public final ColorRGBA GREEN = new ColorRGBA(100.0F, 255.0F, 100.0F, 255.0F);
    /**
     * Status colors raise the other channels to 100 instead of 0. For example, RED is 255, 100,
     * 100 rather than 255, 0, 0.
     */
    public final ColorRGBA RED = new ColorRGBA(255.0F, 100.0F, 100.0F, 255.0F);
    public final ColorRGBA BLUE = new ColorRGBA(100.0F, 100.0F, 255.0F, 255.0F);
    public final ColorRGBA YELLOW = new ColorRGBA(255.0F, 255.0F, 100.0F, 255.0F);
    public final ColorRGBA CYAN = new ColorRGBA(70.0F, 200.0F, 255.0F, 255.0F);
}
