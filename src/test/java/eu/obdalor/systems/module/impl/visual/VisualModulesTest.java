/*
 * Checks the visual modules by rendering frames with the "frame" command and inspecting the vertex
 * buffers recorded in class_286.drawn, picked out by draw mode and vertex count, along with logged
 * "[frame]" lines and recorded fill calls. on() enables a module and set() loads a setting from
 * JSON the way a config does, returning the old value. Each test reloads the values it changed in
 * its finally block, because later tests share the same module instances.
 */
package eu.obdalor.systems.module.impl.visual;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.obdalor.GameTest;
import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.FogEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.setting.Setting;
import eu.obdalor.systems.target.TargetManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_286;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_742;
import net.minecraft.class_9801;

import org.junit.jupiter.api.Test;

class VisualModulesTest extends GameTest {
    /**
     * Short aliases for three class_293.class_5596 values, used to filter buffers by mode; an
     * outline box shows up under LINES as 24 vertices, two for each of 12 edges.
     */
    static final class_293.class_5596 LINES = class_293.class_5596.field_29344, QUADS = class_293.class_5596.field_27382,
            TRIANGLES = class_293.class_5596.field_27379;

    static <T extends BaseModule> T on(Class<T> type) {
        T module = Umbrella.getInstance().getModuleManager().getModule(type);
        module.enable();
        return module;
    }

    // Loads a setting's value the way a config does and returns the old one.
    static JsonElement set(BaseModule module, String name, String json) {
        // Settings are looked up by their display name, so an unknown name throws from orElseThrow
        // instead of silently changing nothing.
        Setting s = module.getSettings().stream().filter(x -> x.getName().equals(name)).findFirst().orElseThrow();
        JsonElement old = s.save();
        s.load(JsonParser.parseString(json));
        return old;
    }

    static List<class_9801> frame() {
        run("frame");
        return class_286.drawn;
    }

    static int vertices(class_293.class_5596 mode) {
        // Adds up vertices over every buffer of that mode in one fresh frame, so two boxes in
        // separate buffers count the same as one shared buffer.
        return frame().stream().filter(b -> b.mode == mode).mapToInt(class_9801::vertexCount).sum();
    }

    static long buffers(int vertices) {
        // Counts the buffers with exactly that many vertices; 60 * 4 = 240 picks out the 60-quad
        // buffers used by the fill and hand effects.
        return frame().stream().filter(b -> b.vertexCount() == vertices).count();
    }

    static void clearPlayers() {
        class_310 client = class_310.method_1551();
        // Removes every player except the local one, then clears the aim so no entity stays
        // targeted.
        client.field_1687.method_18456().removeIf(p -> p != client.field_1724);
        run("look none");
    }

    @Test
    void blockOverlayMarksTheBlockUnderTheCrosshairOnlyWithinReachAndNotBehindAnEntity() {
        clearPlayers();
        BlockOverlay overlay = on(BlockOverlay.class);
        try {
            run("look block 2 63 0");
            // Takes the first LINES buffer, which must hold 24 vertices of three floats each.
            float[] v = frame().stream().filter(b -> b.mode == LINES).findFirst().orElseThrow().positions;
            assertEquals(24 * 3, v.length);
            float x = 0, y = 0;
            for (int i = 0; i < v.length; i += 3) {
                x += v[i] / 24;
                y += v[i + 1] / 24;
            }
            // The mean x and y of the 24 vertices are near zero, so the outline is centred on the
            // view axis, and a negative z puts its first vertex in front of the camera.
            assertEquals(0, x, 1e-3);
            assertEquals(0, y, 1e-3);
            assertTrue(v[2] < 0);
            // The block at x 6 is out of reach, so no outline is drawn.
            run("look block 6 63 0");
            assertEquals(0, vertices(LINES));
            // A player standing between the camera and the block also suppresses the outline.
            run("player Wall 1.5 63.5 0.5", "look block 2 63 0");
            assertEquals(0, vertices(LINES));
            clearPlayers();
            run("look block 2 63 0");
            set(overlay, "Режим", "\"Контур + Заливка\"");
            // The filled mode still draws 24 line vertices and adds one 240-vertex buffer.
            assertEquals(24, vertices(LINES));
            assertEquals(1, buffers(60 * 4));
        } finally {
            set(overlay, "Режим", "\"Только контур\"");
            overlay.disable();
            clearPlayers();
        }
    }

    @Test
    void customFogSetsDistanceAndColourAndTheFogChangesOnlyWhenTheEventIsCancelled() {
        Object uncancelled = new Object() {
            // This listener changes the distance without cancelling the event; when the module is
            // off, the logged fog stays at its normal 172.8 and 192.0.
            final EventListener<FogEvent> onFog = e -> e.setDistance(10);
        };
        Umbrella.getInstance().getEventManager().subscribe(uncancelled);
        CustomFog fog = on(CustomFog.class);
        try {
            JsonElement old = set(fog, "Дистанция", "40");
            // Loading 0 returns the old colour, which is loaded back straight away, so the check
            // expects that colour formatted as eight hex digits.
            int color = set(fog, "Цвет", "0").getAsInt();
            set(fog, "Цвет", String.valueOf(color));
            // The fog start is 0.9 of the distance: 36.0 for 40.0, the same ratio as 172.8 to
            // 192.0.
            assertTrue(run("frame").contains(String.format("[frame] fog 36.0 40.0 %08x", color)));
            set(fog, "Дистанция", old.toString());
            fog.disable();
            assertTrue(run("frame").stream().anyMatch(l -> l.startsWith("[frame] fog 172.8 192.0 ")));
        } finally {
            fog.disable();
            Umbrella.getInstance().getEventManager().unsubscribe(uncancelled);
        }
    }

    @Test
    void playerBoxesDrawOtherPlayersWithinRangeAndOnlyTheAimedOneWhenSoSet() {
        clearPlayers();
        PlayerBoxes boxes = on(PlayerBoxes.class);
        try {
            run("player Near 3 64 0.5", "player Mid 40 64 0.5", "player Far 80 64 0.5");
            // Near and Mid lie within the default range of 50 and Far does not, so one QUADS
            // buffer holds two boxes of 24 vertices each (6 faces × 4).
            assertEquals(1, frame().stream().filter(b -> b.mode == QUADS && b.vertexCount() == 2 * 24).count());
            set(boxes, "Режим", "\"Контур\"");
            assertEquals(2 * 24, vertices(LINES));
            set(boxes, "Дистанция", "10");
            // A range of 10 leaves only Near, which gives 24 line vertices.
            assertEquals(24, vertices(LINES));
            set(boxes, "Только при наведении", "true");
            run("look none");
            // With the aim-only setting on, nothing is drawn until the crosshair is on Near.
            assertEquals(0, vertices(LINES));
            run("look entity Near");
            assertEquals(24, vertices(LINES));
        } finally {
            set(boxes, "Режим", "\"Заливка\"");
            set(boxes, "Дистанция", "50");
            set(boxes, "Только при наведении", "false");
            boxes.disable();
            clearPlayers();
        }
    }

    @Test
    void shaderHandDrawsNebulaAndStarsOverTheChosenHand() {
        ShaderHand hand = on(ShaderHand.class);
        try {
            // The default right-hand mode draws one 240-vertex buffer; both hands draw two, and
            // with the module off there are none.
            assertEquals(1, buffers(60 * 4));
            set(hand, "Режим", "\"Обе руки\"");
            assertEquals(2, buffers(60 * 4));
            hand.disable();
            assertEquals(0, buffers(60 * 4));
        } finally {
            set(hand, "Режим", "\"Правая рука\"");
            hand.disable();
        }
    }

    @Test
    void worldFeatureSpawnsItsCountOfParticlesAroundThePlayerAndDrawsThemByMode() {
        WorldFeature world = on(WorldFeature.class);
        // Keeps the previous shape and picture settings so the finally block can load them back.
        JsonElement shapes = set(world, "Режим 3D", "[\"Алмазы\"]"), picture = set(world, "Режим 2D", "\"Черепок\"");
        try {
            set(world, "Количество частиц", "20");
            run("tick");
            // Twenty particles give one QUADS buffer of 20 × 4 vertices.
            class_9801 glow = frame().stream().filter(b -> b.mode == QUADS && b.vertexCount() == 20 * 4).findFirst().orElseThrow();
            float[] v = glow.positions;
            // The first quad edge must be 4 × 0.4 × 0.4 × 1.5 = 0.96 long.
            assertEquals(4 * 0.4f * 0.4f * 1.5f, Math.hypot(Math.hypot(v[3] - v[0], v[4] - v[1]), v[5] - v[2]), 1e-4);
            // Each diamond: eight filled faces and twelve edges.
            assertEquals(20 * 8 * 3, vertices(TRIANGLES));
            // Twelve edges per diamond at two vertices each: 20 × 12 × 2 = 480.
            assertEquals(20 * 12 * 2, vertices(LINES));
            set(world, "Режим", "\"2D\"");
            assertEquals(0, vertices(LINES));
            // frameWithout disables the module, counts the 4-vertex buffers and enables it again,
            // so the difference of 20 is one quad per particle.
            assertEquals(20, buffers(4) - frameWithout(world));
            assertEquals(Umbrella.id("textures/bloom.png"), frame().stream().filter(b -> b.vertexCount() == 20 * 4).findFirst().orElseThrow().texture);
        } finally {
            set(world, "Режим 3D", shapes.toString());
            set(world, "Режим 2D", picture.toString());
            set(world, "Режим", "\"3D\"");
            set(world, "Количество частиц", "100");
            world.disable();
        }
    }

    static long frameWithout(BaseModule module) {
        module.disable();
        long n = buffers(4);
        module.enable();
        return n;
    }

    // The main hand's item quad: the first 4-vertex quad drawn in front of the camera.
    static float[] hand() {
        // The z bounds between -3 and 0 keep only quads just in front of the camera, which leaves
        // out world geometry further away.
        return frame().stream().filter(b -> b.mode == QUADS && b.vertexCount() == 4 && b.positions[2] < 0 && b.positions[2] > -3)
                .findFirst().orElseThrow().positions;
    }

    static float[] swing() {
        // Eight ticks let any earlier swing end before "mouse 0" starts a new one, and the pose is
        // read two ticks into it.
        run("tick 8", "mouse 0", "tick 2");
        return hand();
    }

    @Test
    void viewModelMovesAndScalesTheHeldItemAndSwingAnimationReplacesTheSwingWithItsPhases() {
        clearPlayers();
        int slot = class_310.method_1551().field_1724.method_31548().field_7545;
        // Paper goes in the selected slot and the offhand is emptied, so hand() finds the paper
        // quad and no other hand item.
        run("give " + slot + " paper", "give offhand air", "tick 8");
        float[] rest = hand();
        ViewModel model = on(ViewModel.class);
        set(model, "Правая X", "0.5");
        set(model, "Размер", "2");
        // The moved pose is captured before the module is disabled and its settings reset, so the
        // assertions compare two saved arrays.
        float[] moved = hand();
        model.disable();
        set(model, "Правая X", "0");
        set(model, "Размер", "1");
        assertEquals(rest[0] + 0.5f, moved[0], 1e-4);
        // At size 2 the vertical extent of the quad, vertex 1 to vertex 0, is twice its size at
        // rest.
        assertEquals(2 * (rest[4] - rest[1]), moved[4] - moved[1], 1e-4);

        float[] vanilla = swing();
        assertFalse(Arrays.equals(rest, vanilla));
        SwingAnimation animation = on(SwingAnimation.class);
        try {
            JsonElement end = set(animation, "Конец: поворот X", "0");
            // With the end X rotation at 0, this module's swing leaves the item at its rest pose
            // two ticks in.
            assertArrayEquals(rest, swing(), 1e-4f);
            set(animation, "Конец: поворот X", end.toString());
            float[] own = swing();
            assertFalse(Arrays.equals(rest, own));
            // With that value restored, the pose differs from both rest and the normal swing.
            assertFalse(Arrays.equals(vanilla, own));
        } finally {
            animation.disable();
            run("give " + slot + " air", "tick 8");
        }
    }

    @Test
    void aspectRatioSetsTheProjectionAndAmbienceKeepsItsTimeAgainstTheServer() {
        AspectRatio ratio = on(AspectRatio.class);
        // The logged aspect ratio is 1.33 while the module is on and 1.78 once it is off.
        assertTrue(run("frame").contains("[frame] aspect 1.33"));
        ratio.disable();
        assertTrue(run("frame").contains("[frame] aspect 1.78"));

        Ambience ambience = on(Ambience.class);
        for (int i = 0; i < 20; i++) {
            run("tick");
            // The world time stays at 18000 for each of twenty ticks while the module is on.
            assertEquals(18000, class_310.method_1551().field_1687.method_8532());
        }
        ambience.disable();
        run("tick 40");
        assertFalse(class_310.method_1551().field_1687.method_8532() == 18000);
    }

    @Test
    void targetEspMarksTheLastHitLivingEntityUntilItDiesLeavesRangeOrTheModuleStops() {
        clearPlayers();
        TargetESP esp = on(TargetESP.class);
        TargetManager targets = Umbrella.getInstance().getTargetManager();
        // The hit is stored as one string and split on newlines, so it can be replayed after Foe
        // is moved or healed.
        String hit = "player Foe 3 64 0.5\nlook entity Foe\nmousedown 0\ntick\nmouseup 0";
        try {
            run(hit.split("\n"));
            class_742 foe = class_310.method_1551().field_1687.method_18456().stream()
                    .filter(p -> p.method_5477().getString().equals("Foe")).findFirst().orElseThrow();
            assertSame(foe, targets.getCurrentTarget());
            assertEquals(24, vertices(LINES));
            set(esp, "Режим", "\"Кольцо\"");
            // Ring mode draws 49 vertices of the field_29345 mode instead of the 24-vertex box.
            assertEquals(49, vertices(class_293.class_5596.field_29345));
            // Moving Foe to x 30 and ticking once clears the target.
            run("player Foe 30 64 0.5", "tick");
            assertNull(targets.getCurrentTarget());
            run(hit.split("\n"));
            // method_6033(0) followed by a tick also clears it, and method_6033(20) is called
            // before Foe is hit again.
            foe.method_6033(0);
            run("tick");
            assertNull(targets.getCurrentTarget());
            foe.method_6033(20);
            run(hit.split("\n"));
            esp.disable();
            // Disabling the module clears the target as well.
            assertNull(targets.getCurrentTarget());
        } finally {
            set(esp, "Режим", "\"Бокс\"");
            esp.disable();
            clearPlayers();
        }
    }

    @Test
    void discordStatsIsForcedOnAndCountsLaunchesKeepingTheTag() throws Exception {
        DiscordStats stats = Umbrella.getInstance().getModuleManager().getModule(DiscordStats.class);
        Path file = Path.of("config/umbrella/stats.json");
        assertTrue(stats.isEnabled());
        // A toggle leaves the module enabled, and the stats file already counts at least one
        // launch.
        stats.toggle();
        assertTrue(stats.isEnabled());
        int launches = JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("totalLaunches").getAsInt();
        assertTrue(launches >= 1);

        // Rewrites the file with the current count and a tag, so a new instance must read both.
        Files.writeString(file, "{\"totalLaunches\":" + launches + ",\"discordTag\":\"tag#1\"}");
        DiscordStats next = new DiscordStats();
        try {
            assertEquals("tag#1", next.getDiscordTag().getText());
            next.enable();
            JsonObject saved = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            // Enabling the new instance adds exactly one launch and writes the tag back unchanged.
            assertEquals(launches + 1, saved.get("totalLaunches").getAsInt());
            assertEquals("tag#1", saved.get("discordTag").getAsString());
        } finally {
            // Unsubscribes the extra instance from the event manager, so no listener of it stays
            // registered.
            Umbrella.getInstance().getEventManager().unsubscribe(next);
        }
    }

    @Test
    void theServerListEntryAtItsAddressGetsAnAnimatedGradientAndOutline() {
        run("server mc.server.example");
        List<String> first = render(), second = render();
        // For the matching address, one render records 36 fill calls, written as 32 + 4, at least
        // one of them in colour 33ffffff.
        assertEquals(32 + 4, first.size());
        assertTrue(first.stream().anyMatch(s -> s.endsWith(" 33ffffff")));
        // The first fill differs between two renders in a row, which shows the gradient changes
        // over time.
        assertFalse(first.get(0).equals(second.get(0)));
        run("server other.example");
        // With a different address, no fills are recorded.
        assertEquals(0, render().size());
        run("close");
    }

    static List<String> render() {
        class_310 client = class_310.method_1551();
        class_332 context = new class_332(client);
        // Renders whatever screen field_1755 holds into a fresh class_332 and keeps only the
        // recorded "fill" calls.
        client.field_1755.method_25394(context, 0, 0, 1f);
        return context.recorded().stream().filter(s -> s.startsWith("fill")).toList();
    }
}
