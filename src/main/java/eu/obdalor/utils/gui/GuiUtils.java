/*
 * Hit tests the pointer against rectangles and computes centring offsets.
 */
package eu.obdalor.utils.gui;

import eu.obdalor.systems.framework.draw.UIContext;

import lombok.experimental.UtilityClass;

@UtilityClass
public class GuiUtils {
    // Bounds are inclusive on every edge.
    public boolean isHovered(double x, double y, double width, double height, double mouseX, double mouseY) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    public boolean isHovered(double x, double y, double width, double height, UIContext context) {
        // Reads the pointer position from the draw context.
        return isHovered(x, y, width, height, context.getMouseX(), context.getMouseY());
    }

    public float getMiddleOfBox(float inner, float outer) {
        // Returns the offset that centres inner within outer; inner 10 and outer 30 give 10.
        return (outer - inner) / 2;
    }
}
