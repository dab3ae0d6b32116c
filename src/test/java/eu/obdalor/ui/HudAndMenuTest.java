package eu.obdalor.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import eu.obdalor.GameTest;
import eu.obdalor.Umbrella;
import eu.obdalor.systems.module.impl.visual.DiscordStats;
import eu.obdalor.systems.module.setting.impl.StringSetting;
import eu.obdalor.ui.hud.HudElement;

import java.util.List;

import org.junit.jupiter.api.Test;

class HudAndMenuTest extends GameTest {
    static void assertAt(HudElement e, float x, float y) {
        assertEquals(x, e.getX(), 0.01);
        assertEquals(y, e.getY(), 0.01);
    }

    // Presses the left button at (x, y), shows a frame, moves the pointer 40 right and 20 down, shows
    // a frame and releases it.
    static void drag(float x, float y) {
        run("scroll " + x + " " + y + " 0", "mousedown 0", "frame", "scroll " + (x + 40) + " " + (y + 20) + " 0", "frame", "mouseup 0", "frame");
    }

    @Test
    void watermarkDragsOnlyWithChatOpenAndCtrlZYUndoAndRedoTheMove() {
        HudElement watermark = Umbrella.getInstance().getHud().getElements().get(0);
        run("frame");
        float x = watermark.getX(), y = watermark.getY();
        run("open chat");
        drag(x + 5, y + 5);
        assertAt(watermark, x + 40, y + 20);
        run("keydown 341", "key 90", "keyup 341");
        assertAt(watermark, x, y);
        run("key 89");
        assertAt(watermark, x, y);
        run("keydown 341", "key 89", "keyup 341");
        assertAt(watermark, x + 40, y + 20);
        run("close");
        drag(x + 45, y + 25);
        run("keydown 341", "key 90", "keyup 341");
        assertAt(watermark, x + 40, y + 20);
        run("open chat", "keydown 341", "key 90", "keyup 341", "close");
        assertAt(watermark, x, y);
    }

    // The GUI position of the last frame text that reads exactly this.
    static int[] text(List<String> lines, String text) {
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] p = lines.get(i).split(" ", 6);
            if (p.length == 6 && p[0].equals("[frame]") && p[1].equals("text") && p[5].equals(text))
                return new int[]{Integer.parseInt(p[2]), Integer.parseInt(p[3])};
        }
        throw new AssertionError("not drawn: " + text + " in " + lines);
    }

    static List<String> settle(String... commands) throws InterruptedException {
        run(commands);
        run("frame");
        Thread.sleep(450);
        return run("frame");
    }

    @Test
    void typedCharactersAndKeysReachAnExpandedTextFieldOnce() throws InterruptedException {
        StringSetting tag = (StringSetting) Umbrella.getInstance().getModuleManager().getModule(DiscordStats.class).getSettings().get(0);
        int[] other = text(settle("key 344"), "Other");
        int[] card = text(settle("click " + (other[0] + 2) + " " + (other[1] + 2)), "Discord Stats");
        int[] label = text(settle("click " + (card[0] + 5) + " " + (card[1] + 2) + " 1"), "Discord тег");
        String before = tag.getText();
        run("click " + (label[0] + 10) + " " + (label[1] + 10), "type abc", "key 259", "type d");
        assertEquals(before + "abd", tag.getText());
        run("key 256");
        tag.setText(before);
    }
}
