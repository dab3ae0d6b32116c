/*
 * Drives a colour picker placed at (0, 0) over a setting that starts opaque red with alpha
 * enabled, checking the stored colour, the picking flag, the change callback and hovering; while
 * hidden it takes no clicks and reports no hover.
 */
package eu.obdalor.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.module.setting.Setting;
import eu.obdalor.systems.module.setting.impl.ColorSetting;
import eu.obdalor.utils.render.colors.ColorRGBA;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ColorPickerTest {
    static final MouseButton L = MouseButton.LEFT;

    @Test
    void colorPickerStoresANewColourPerChangeAndPicksUntilRelease() {
        List<Setting> list = new ArrayList<>();
        ColorSetting c = new ColorSetting(() -> list, "c").color(new ColorRGBA(255, 0, 0, 255)).alpha(true);
        int[] changes = {0};
        ColorPicker p = new ColorPicker(c, 0, 0, () -> changes[0]++);
        p.onMouseClicked(55, 89, L);
        assertEquals(0, changes[0]);
        p.setShowing(true);
        ColorRGBA before = c.getColor();
        // x 8 is the hue bar's left end and 8 + 47 its middle, so the press sets hue 180, cyan,
        // and stores a new colour object; the release at x 8 brings red back.
        p.onMouseClicked(8 + 47, 89, L);
        assertTrue(p.isPick());
        assertNotSame(before, c.getColor());
        assertEquals(0xFF00FFFF, c.getColor().getRGB());
        p.onMouseReleased(8, 89, L);
        assertFalse(p.isPick());
        assertEquals(0xFFFF0000, c.getColor().getRGB());
        // y 101 is on the alpha bar, whose middle gives alpha 0x80.
        p.onMouseClicked(8 + 47, 101, L);
        p.onMouseReleased(8 + 47, 101, L);
        assertEquals(0x80FF0000, c.getColor().getRGB());
        // The top-left corner of the colour area gives white and keeps that alpha.
        p.onMouseClicked(8, 20, L);
        assertEquals(0x80FFFFFF, c.getColor().getRGB());
        assertEquals(4, changes[0]);
        assertTrue(p.isHovered(50, 50));
        p.setShowing(false);
        assertFalse(p.isHovered(50, 50));
    }
}
