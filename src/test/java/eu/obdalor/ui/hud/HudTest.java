/*
 * Exercises the first HUD element, the watermark, through game commands and recorded frame lines.
 * It looks for the title, ping and frame rate, compares vertex counts with the border on and off,
 * and drags the watermark with chat open under an undo history. Each test puts back ping, border,
 * visibility or position in a finally block, since every test works on the same watermark object.
 */
package eu.obdalor.ui.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.obdalor.GameTest;
import eu.obdalor.Umbrella;
import eu.obdalor.ui.hud.impl.Watermark;

import java.util.List;

import org.junit.jupiter.api.Test;

class HudTest extends GameTest {
    /**
     * The cast fails if the first element is not a Watermark.
     */
    final Watermark watermark = (Watermark) Umbrella.getInstance().getHud().getElements().get(0);

    static void assertAt(HudElement e, float x, float y) {
        assertEquals(x, e.getX(), 0.01);
        assertEquals(y, e.getY(), 0.01);
    }

    // Drags with the left button from (x, y) 40 right and 20 down; the next frame sees the release.
    static void drag(float x, float y) {
        run("drag " + x + " " + y + " " + (x + 40) + " " + (y + 20), "frame");
    }

    // Frames for as long as given (the fades take 300 ms, the frame rate is counted each second); the last one.
    static List<String> frames(long ms) throws InterruptedException {
        List<String> lines = List.of();
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10))
            lines = run("frame");
        return lines;
    }

    static int vertices(List<String> frame) {
        String last = frame.get(frame.size() - 1);
        // The count is the last space-separated token of the frame's last line.
        return Integer.parseInt(last.substring(last.lastIndexOf(' ') + 1));
    }

    @Test
    void theWatermarkIsDrawnEveryFrameWithPingFpsAndItsBorder() throws InterruptedException {
        run("close", "ping 42");
        // Two seconds give the once-a-second frame counter a nonzero value to show.
        List<String> lines = frames(2000);
        // The title is expected in white at 48, 9 from the watermark's corner, rounded to whole
        // units.
        String title = "[frame] text " + Math.round(watermark.getX() + 48) + " " + Math.round(watermark.getY() + 9) + " ffffffff FunVisuals";
        assertTrue(lines.contains(title));
        assertTrue(lines.stream().anyMatch(l -> l.endsWith(" 42 ms")));
        assertTrue(lines.stream().anyMatch(l -> l.matches(".* [1-9]\\d* fps")));
        try {
            watermark.getBorderEnabled().enabled(false);
            assertTrue(vertices(run("frame")) < vertices(lines));
            watermark.setShowing(false);
            // 400 ms outlasts the 300 ms fade, so the title is gone.
            assertFalse(frames(400).contains(title));
        } finally {
            run("ping 0");
            watermark.getBorderEnabled().enable();
            watermark.setShowing(true);
        }
    }

    @Test
    void watermarkDragsOnlyWithChatOpenAndCtrlZYUndoAndRedoTheMove() {
        run("frame");
        float x = watermark.getX(), y = watermark.getY();
        run("open chat");
        drag(x + 5, y + 5);
        assertAt(watermark, x + 40, y + 20);
        // Key 90 with modifier 2 undoes; key 89 needs the same modifier to redo.
        run("key 90 2");
        assertAt(watermark, x, y);
        run("key 89");
        assertAt(watermark, x, y);
        run("key 89 2");
        assertAt(watermark, x + 40, y + 20);
        run("close");
        // With chat closed, both this drag and the undo after it do nothing.
        drag(x + 45, y + 25);
        run("key 90 2");
        assertAt(watermark, x + 40, y + 20);
        run("open chat", "key 90 2", "close");
        assertAt(watermark, x, y);
    }

    @Test
    void aNewMoveDropsTheRedoHistoryAndUndoStepsBackOneMoveAtATime() {
        HudHistoryManager history = new HudHistoryManager();
        float x = watermark.getX(), y = watermark.getY();
        try {
            history.undo();
            history.redo();
            assertAt(watermark, x, y);
            // registerMove only records a move, so after one undo the watermark sits at the second
            // move's start, 10, 10.
            history.registerMove(watermark, x, y, 10, 10);
            history.registerMove(watermark, 10, 10, 20, 20);
            history.undo();
            // A new move drops the redo entry, so the redo below does nothing.
            history.registerMove(watermark, 10, 10, 30, 30);
            history.redo();
            assertAt(watermark, 10, 10);
            // Two undos go from 30 to 10, then back to the start; two redos replay them up to 30,
            // 30.
            history.undo();
            history.undo();
            assertAt(watermark, x, y);
            history.redo();
            history.redo();
            assertAt(watermark, 30, 30);
        } finally {
            watermark.pos(x, y);
        }
    }
}
