package eu.obdalor.ui.menu.dropdown.components;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.ColorRGBA;

/**
 * Background component for the click GUI
 * Renders the main window background with shadow and borders
 */
public class BackgroundComponent {

    // Menu dimensions
    public static final float WIDTH = 520.0f;
    /**
     * HEIGHT matches CategoryPanel's PANEL_HEIGHT of 340, and the divider at x + 130 matches its
     * PANEL_WIDTH. Change these together.
     */
    public static final float HEIGHT = 340.0f;

    /**
     * alpha scales every layer's opacity and is expected in 0..1. For example, 0.5 gives the
     * background an alpha of 90 of 255.
     */
    public void render(UIContext context, float x, float y, float alpha) {
        // Background
        ColorRGBA bgColor = new ColorRGBA(13, 13, 13, (int) (180 * alpha));

        // Deep shadow
        context.drawShadow(x, y, WIDTH, HEIGHT, 25, BorderRadius.all(14), new ColorRGBA(0, 0, 0, (int) (100 * alpha)));

        // Main panel (Rounded)
        context.drawRoundedRect(x, y, WIDTH, HEIGHT, BorderRadius.all(14), bgColor);
        context.drawRoundedBorder(x, y, WIDTH, HEIGHT, 0.6f, BorderRadius.all(14),
                new ColorRGBA(255, 255, 255, (int) (12 * alpha)));

        // Vertical divider line, aligned to the CategoryPanel edge
        context.drawRect(x + 130, y + 15, 1, HEIGHT - 30, new ColorRGBA(255, 255, 255, (int) (8 * alpha)));
    }
}
