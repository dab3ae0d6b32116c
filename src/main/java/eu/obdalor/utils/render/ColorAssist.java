package eu.obdalor.utils.render;

import java.awt.Color;

public class ColorAssist {
    
    /**
     * Returns client color (green)
     */
    public static int getClientColor() {
        // Opaque ARGB: alpha FF, red 00, green FF, blue 00.
        return 0xFF00FF00;
    }
    
    /**
     * Returns rainbow color based on current time
     */
    public static int getRainbowColor() {
        long time = System.currentTimeMillis();
        // Hue repeats every 2000 ms. At 500 ms into a cycle it is 0.25.
        float hue = (time % 2000) / 2000f;
        return Color.HSBtoRGB(hue, 1.0f, 1.0f);
    }
}
