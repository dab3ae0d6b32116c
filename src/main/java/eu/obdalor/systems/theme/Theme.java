/*
 * Fixed colour palettes for the UI, each holding nine colours in 0–255 channel values with full
 * alpha 255. Every constant passes its colours positionally, so the order in each constant must
 * match the constructor's parameter order: background, card background, accent, primary, secondary
 * and disabled text, border, separator, additional. Swapping two entries silently gives a colour
 * the wrong role. ThemeManager reads these through the getters and may replace only the accent.
 */
package eu.obdalor.systems.theme;

import eu.obdalor.utils.render.colors.ColorRGBA;

public enum Theme {
    /**
     * Darkest values go to background and card background; text colours run from near-white down
     * to grey as they lose importance.
     */
    DARK(
            new ColorRGBA(13f, 13f, 13f, 255f),
            new ColorRGBA(18f, 18f, 18f, 255f),
            new ColorRGBA(160f, 128f, 255f, 255f),
            new ColorRGBA(230f, 230f, 235f, 255f),
            new ColorRGBA(120f, 120f, 125f, 255f),
            new ColorRGBA(80f, 80f, 85f, 255f),
            new ColorRGBA(40f, 40f, 45f, 255f),
            new ColorRGBA(30f, 30f, 35f, 255f),
            new ColorRGBA(60f, 60f, 65f, 255f)
    ),
    /**
     * Mirrors DARK with light backgrounds and dark text; the accent is a darker purple than
     * DARK's, to keep contrast on white.
     */
    LIGHT(
            new ColorRGBA(240f, 242f, 245f, 255f),
            new ColorRGBA(255f, 255f, 255f, 255f),
            new ColorRGBA(120f, 88f, 215f, 255f),
            new ColorRGBA(30f, 30f, 35f, 255f),
            new ColorRGBA(100f, 100f, 105f, 255f),
            new ColorRGBA(160f, 160f, 165f, 255f),
            new ColorRGBA(200f, 200f, 205f, 255f),
            new ColorRGBA(220f, 220f, 225f, 255f),
            new ColorRGBA(240f, 240f, 245f, 255f)
    );

    private final ColorRGBA backgroundColor;
    private final ColorRGBA cardBackgroundColor;
    private final ColorRGBA accentColor;
    private final ColorRGBA textPrimary;
    private final ColorRGBA textSecondary;
    private final ColorRGBA textDisabled;
    private final ColorRGBA borderColor;
    private final ColorRGBA separatorColor;
    /**
     * Has no fixed meaning here beyond being the ninth palette slot; each screen decides how to
     * use it.
     */
    private final ColorRGBA additionalColor;

    Theme(ColorRGBA backgroundColor, ColorRGBA cardBackgroundColor, ColorRGBA accentColor,
          ColorRGBA textPrimary, ColorRGBA textSecondary, ColorRGBA textDisabled,
          ColorRGBA borderColor, ColorRGBA separatorColor, ColorRGBA additionalColor) {
        this.backgroundColor = backgroundColor;
        this.cardBackgroundColor = cardBackgroundColor;
        this.accentColor = accentColor;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textDisabled = textDisabled;
        this.borderColor = borderColor;
        this.separatorColor = separatorColor;
        this.additionalColor = additionalColor;
    }

    public ColorRGBA getBackgroundColor() { return backgroundColor; }
    public ColorRGBA getCardBackgroundColor() { return cardBackgroundColor; }
    public ColorRGBA getAccentColor() { return accentColor; }
    public ColorRGBA getTextPrimary() { return textPrimary; }
    public ColorRGBA getTextSecondary() { return textSecondary; }
    public ColorRGBA getTextDisabled() { return textDisabled; }
    public ColorRGBA getBorderColor() { return borderColor; }
    public ColorRGBA getSeparatorColor() { return separatorColor; }
    public ColorRGBA getAdditionalColor() { return additionalColor; }
}
