/*
 * Checks a set of client helpers against the running game: screen and game-state queries, movement
 * speed and ping, where a client file lives, the batched rectangle drawer, and the number and
 * slide animations. The batching part relies on the recorded draw list and on construction making
 * a batch the active one.
 */
package eu.obdalor.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.obdalor.GameTest;
import eu.obdalor.systems.file.ClientFile;
import eu.obdalor.systems.file.api.FileInfo;
import eu.obdalor.systems.framework.game.screen.ScreenHandler;
import eu.obdalor.ui.components.AnimatedNumber;
import eu.obdalor.utils.animation.base.Easing;
import eu.obdalor.utils.animation.types.ContinualAnimation;
import eu.obdalor.utils.game.EntityUtility;
import eu.obdalor.utils.player.MoveUtil;
import eu.obdalor.utils.player.PlayerUtil;
import eu.obdalor.utils.render.batching.Batching;
import eu.obdalor.utils.render.batching.impl.RectBatching;
import eu.obdalor.utils.render.text.msdf.Font;
import eu.obdalor.utils.render.text.msdf.Fonts;

import java.io.File;

import net.minecraft.class_286;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_4587;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class HelpersTest extends GameTest {
    @FileInfo(name = "binds")
    static class Binds extends ClientFile {
        public void write() {}
        public void read() {}
    }

    @Test
    void helpersReadTheClientAndDrawAndAnimate() throws InterruptedException {
        class_310 mc = class_310.method_1551();
        run("open chat");
        assertTrue(ScreenHandler.isChat(mc.field_1755));
        run("close");
        assertFalse(ScreenHandler.isChat(mc.field_1755));
        assertTrue(EntityUtility.isInGame());
        assertEquals(0, MoveUtil.getSpeed());
        run("ping 42");
        assertEquals(42, PlayerUtil.getPing(mc.field_1724));
        run("ping 0");
        // The FileInfo name binds becomes config/umbrella/binds.rock.
        assertEquals(new File("config/umbrella/binds.rock"), new Binds().getFile());

        // The draw list's size before drawing is the index of the entry this batch adds.
        int drawn = class_286.drawn.size();
        RectBatching batch = new RectBatching(class_290.field_1576, new class_4587());
        assertSame(batch, Batching.getActive());
        for (int i = 0; i < 4; i++) batch.getBuilder().method_22918(new Matrix4f(), i, i, 0).method_39415(-1);
        // Drawing adds one entry holding the four vertices and clears the active batch.
        batch.draw();
        assertEquals(4, class_286.drawn.get(drawn).vertexCount());
        assertNull(Batching.getActive());

        Font font = Fonts.REGULAR.getFont(8);
        AnimatedNumber number = new AnimatedNumber(font, 0, 50, Easing.SMOOTH_STEP);
        number.setValue(7);
        // The value 7 is measured as two digits, giving the width of 07.
        assertEquals(font.width("07"), number.getWidth());
        ContinualAnimation slide = new ContinualAnimation();
        slide.animate(10, 50);
        assertTrue(slide.getValue() < 5);
        // 80 ms outlasts the 50 passed to animate, so the slide has reached 10 and is done.
        Thread.sleep(80);
        assertEquals(10, slide.getValue());
        assertTrue(slide.isDone());
    }
}
