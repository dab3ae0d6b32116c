package eu.obdalor.utils.render.colors;

import lombok.Getter;

/**
 * Immutable colour; channels are floats on a 0 to 255 scale, alpha last.
 */
@Getter
public final class ColorRGBA {
    public static final ColorRGBA WHITE = new ColorRGBA(255f, 255f, 255f, 255f);
    public static final ColorRGBA BLACK = new ColorRGBA(0f, 0f, 0f, 255f);

    private final float red, green, blue, alpha;

    public ColorRGBA(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public ColorRGBA withAlpha(float alpha) {
        return new ColorRGBA(red, green, blue, alpha);
    }

    // Packs ARGB with alpha in the top byte; out-of-range channels are clamped.
    public int getRGB() {
        return channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
    }

    private static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(255f, value)));
    }
}
