/*
 * Draws a popup list separator as a filled rectangle in the separator color, and reports a fixed
 * height of 4.
 */
package eu.obdalor.ui.components.popup.list;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.ui.components.popup.PopupComponent;
import eu.obdalor.utils.render.colors.Colors;

public class Separator extends PopupComponent {
    @Override
    protected void renderComponent(UIContext context) {
        context.drawRect(x, y, width, height, Colors.getSeparatorColor());
    }

    @Override
    public float getHeight() {
        // Writing the field here means the rectangle drawn in renderComponent is 4 tall once
        // getHeight has been called.
        height = 4;
        return 4;
    }
}
