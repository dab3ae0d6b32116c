/*
 * Each constant keeps its own cache of one Font per requested size and builds a Font only on the
 * first request for that size.
 */
package eu.obdalor.utils.render.text.msdf;

import java.util.HashMap;
import java.util.Map;

public enum Fonts {
    MEDIUM, REGULAR, SEMIBOLD, BOLD;

    private final Map<Float, Font> fonts = new HashMap<>();

    public Font getFont(float size) {
        return fonts.computeIfAbsent(size, Font::new);
    }
}
