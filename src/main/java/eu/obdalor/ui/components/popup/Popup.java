/*
 * Lays out a list of rows inside a rounded background. title and separator append rows and return
 * the popup for chaining. Every render re-places each row below the one before it, in insertion
 * order, at the popup's current position.
 */
package eu.obdalor.ui.components.popup;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.ui.components.CustomComponent;
import eu.obdalor.ui.components.popup.list.Separator;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.text.msdf.Fonts;

import java.util.ArrayList;
import java.util.List;

/**
 * A box at a fixed position whose rows, built in order, are stacked from the top with 6 px margins.
 */
public class Popup extends CustomComponent {
    private final List<PopupComponent> components = new ArrayList<>();

    public Popup(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Popup title(String title) {
        // Each title row is an anonymous 12 px row that draws its text 2 px below its top.
        components.add(new PopupComponent() {
            @Override
            protected void renderComponent(UIContext context) {
                context.drawText(Fonts.MEDIUM.getFont(8), title, x, y + 2, Colors.getTextColor());
            }

            @Override
            public float getHeight() {
                return 12;
            }
        });
        return this;
    }

    public Popup separator() {
        components.add(new Separator());
        return this;
    }

    @Override
    protected void renderComponent(UIContext context) {
        context.drawRoundedRect(x, y, width, height, BorderRadius.all(6), Colors.getBackgroundColor());
        // Rows start 6 px below the top, are inset 6 px on each side and sit 4 px apart. For
        // example, a 12 px title at y + 6 puts the next row at y + 22.
        float rowY = y + 6;
        for (PopupComponent component : components) {
            component.setX(x + 6);
            component.setY(rowY);
            component.setWidth(width - 12);
            // The height is read before the row renders, so a height change made during that
            // render moves the following rows only from the next frame on.
            float rowHeight = component.getHeight();
            component.render(context, mouseX, mouseY);
            rowY += rowHeight + 4;
        }
    }
}
