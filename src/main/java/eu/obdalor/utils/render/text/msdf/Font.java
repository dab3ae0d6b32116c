package eu.obdalor.utils.render.text.msdf;

import net.minecraft.class_310;
import net.minecraft.class_327;

/**
 * The host's text renderer scaled so that a line is size pixels high.
 */
public class Font {
    private final float size;

    Font(float size) {
        this.size = size;
    }

    public float scale() {
        return size / renderer().field_2000;
    }

    public float width(String text) {
        return renderer().method_1727(text) * scale();
    }

    public float height() {
        return renderer().field_2000 * scale();
    }

    private static class_327 renderer() {
        return class_310.method_1551().field_1772;
    }
}
