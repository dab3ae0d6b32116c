/*
 * Checks ScissorUtils clipping, the text that UIContextManager records under it, ScrollHandler
 * clamping and UTL.getInterpolatedPos against the stubbed game classes. The clip test reads
 * RenderSystem.scissorBox directly after each push and pop, and it ends by comparing the recorded
 * text lines.
 */
package eu.obdalor.utils.render;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import eu.obdalor.systems.framework.draw.UIContextManager;
import eu.obdalor.utils.gui.ScrollHandler;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.text.msdf.Fonts;

import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

import org.junit.jupiter.api.Test;

class RenderRulesTest {
    @Test
    void nestedClipNarrowsPopRestoresAndTextOutsideIsDropped() {
        class_310 client = class_310.method_1551() != null ? class_310.method_1551() : new class_310();
        UIContextManager ui = UIContextManager.of(new class_332(client));
        class_4587 m = ui.method_51448();
        ScissorUtils.push(m, 10, 10, 100, 100);
        int[] outer = RenderSystem.scissorBox.clone();

        // Local (0..100) at scale 2 from (50, 50) covers GUI 50..250; the outer clip cuts it to 50..110.
        m.method_22903();
        m.method_46416(50, 50, 0);
        m.method_22905(2, 2, 1);
        ScissorUtils.push(m, 0, 0, 100, 100);
        int[] inner = RenderSystem.scissorBox;
        assertTrue(inner[0] > outer[0] && inner[2] < outer[2] && inner[3] < outer[3]);
        // Both clips stop at GUI 110 on the right and the bottom, and the asserts expect that
        // shared edge to show as an equal x + width and an equal y.
        assertEquals(outer[0] + outer[2], inner[0] + inner[2]);
        assertEquals(outer[1], inner[1]);

        ColorRGBA white = ColorRGBA.WHITE;
        // Local (5, 5) maps to GUI 50 + 5 * 2 = 60, which lies inside 50..110, so it is recorded
        // as text 60 60.
        ui.drawText(Fonts.MEDIUM.getFont(9), "inside", 5, 5, white);
        // Local (-15, -15) maps to GUI 50 - 30 = 20, which is left of the inner clip's start at
        // 50, so nothing is recorded.
        ui.drawText(Fonts.MEDIUM.getFont(9), "outside", -15, -15, white);
        m.method_22909();
        ScissorUtils.pop();
        assertArrayEquals(outer, RenderSystem.scissorBox);
        // After the matrix pop and one clip pop, only the outer 10..110 clip remains, so (20, 20)
        // is kept as given.
        ui.drawText(Fonts.MEDIUM.getFont(9), "outer", 20, 20, white);
        ScissorUtils.pop();
        assertNull(RenderSystem.scissorBox);
        ui.drawText(Fonts.MEDIUM.getFont(9), "free", 500, 500, white);

        List<String> texts = ui.recorded().stream().filter(s -> s.startsWith("text")).toList();
        assertEquals(List.of("text 60 60 ffffffff inside", "text 20 20 ffffffff outer", "text 500 500 ffffffff free"), texts);
    }

    @Test
    void scrollStaysBetweenLimitAndTop() {
        ScrollHandler scroll = new ScrollHandler();
        scroll.setSpeed(10);
        // Before any limit is set, scrolling down leaves the value at 0.
        scroll.scroll(-1);
        assertEquals(0, scroll.getValue());
        scroll.setMax(-25);
        // Two steps down at speed 10 give -20, still above the -25 limit; the next two steps would
        // reach -40 and are clamped to -25.
        scroll.scroll(-2);
        assertEquals(-20, scroll.getValue());
        scroll.scroll(-2);
        assertEquals(-25, scroll.getValue());
        scroll.scroll(5);
        assertEquals(0, scroll.getValue());
        // Three steps down from 0 would give -30, which the -25 limit clamps; after that, a limit
        // of -10 pulls the value back up to -10 on update().
        scroll.scroll(-3);
        scroll.setMax(-10);
        scroll.update();
        assertEquals(-10, scroll.getValue());
        scroll.setMax(40);
        scroll.update();
        assertEquals(0, scroll.getValue());
        scroll.setMax(-100);
        scroll.scroll(-3);
        scroll.reset();
        assertEquals(0, scroll.getValue());
    }

    @Test
    void interpolationRunsFromPreviousToCurrent() {
        class_243 prev = new class_243(0, 0, 0), current = new class_243(10, -4, 2);
        // A quarter of the way from (0, 0, 0) to (10, -4, 2) is (2.5, -1, 0.5).
        class_243 quarter = UTL.getInterpolatedPos(prev, current, 0.25f);
        assertArrayEquals(new double[]{2.5, -1, 0.5}, new double[]{quarter.field_1352, quarter.field_1351, quarter.field_1350}, 1e-9);
        class_243 end = UTL.getInterpolatedPos(prev, current, 1);
        assertArrayEquals(new double[]{10, -4, 2}, new double[]{end.field_1352, end.field_1351, end.field_1350}, 1e-9);
        assertEquals(0, UTL.getInterpolatedPos(prev, current, 0).field_1352);
    }
}
