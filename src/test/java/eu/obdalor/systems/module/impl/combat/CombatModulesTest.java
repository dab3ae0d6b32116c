/*
 * Runs the combat modules in the live client through console commands and reads the results from
 * the player's inventory, the printed lines and the vertex batches kept in class_286.drawn. module
 * looks a module up by class, stack prints one inventory slot as text, drawn renders a frame and
 * counts batches with a given mode and vertex count, and lit tests whether a hotbar slot's
 * highlight was drawn. The swap and highlight tests run tables of rows, calling clearPlayer before
 * each row so one row's items, health and effects do not leak into the next.
 */
package eu.obdalor.systems.module.impl.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonPrimitive;

import eu.obdalor.GameTest;
import eu.obdalor.Umbrella;
import eu.obdalor.systems.module.api.BaseModule;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_286;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_9801;

import org.junit.jupiter.api.Test;

class CombatModulesTest extends GameTest {
    static <T extends BaseModule> T module(Class<T> type) {
        return Umbrella.getInstance().getModuleManager().getModule(type);
    }

    static class_1657 player() {
        return class_310.method_1551().field_1724;
    }

    static String stack(int slot) {
        return player().method_31548().method_5438(slot).toString();
    }

    /**
     * Matching on an exact vertex count tells batches apart: 24 is a filled box of six faces with
     * four corners each.
     */
    static long drawn(class_293.class_5596 mode, int vertices) {
        run("frame");
        return class_286.drawn.stream().filter(b -> b.mode == mode && b.vertexCount() == vertices).count();
    }

    static void removePlayer(String name) {
        // Takes the fake player out of the world's player list by its name.
        class_310.method_1551().field_1687.method_18456().removeIf(p -> p.method_5477().getString().equals(name));
    }

    // Each row: mode, set-up, the offhand after a press of the swap key, the chat line ("" for none).
    @Test
    void autoSwapKeySwapsTheOffhandByModeThroughTheInventoryAndSaysWhat() {
        AutoSwapModule swap = module(AutoSwapModule.class);
        // Binds the swap to 82, the code the rows then press with "key 82".
        swap.getSwapKey().key(82);
        swap.enable();
        String[][] rows = {
                {"Сфера+Талисман", "give 3 totem;give 5 player_head 1 Сфера", "1 totem", "§a[Auto-Swap] §fПоложил totem §fв пустую руку"},
                {"Сфера+Талисман", "give offhand totem 1 X;give 5 player_head 1 Сфера", "1 player_head \"Сфера\"", "§a[Auto-Swap] §d[Сфера↔Талисман] §fСвапнул X §fна Сфера"},
                {"Сфера+Талисман", "give offhand player_head;give 5 totem", "1 totem", "§a[Auto-Swap] §d[Сфера↔Талисман] §fСвапнул player_head §fна totem"},
                {"Сфера+Талисман", "give offhand golden_carrot;give 7 totem", "1 totem", "§a[Auto-Swap] §d[Сфера↔Талисман] §fСвапнул golden_carrot §fна totem"},
                {"Сфера+Талисман", "give offhand player_head;give 7 zombie_head", "1 player_head", ""},
                {"Сфера со сферой", "give offhand player_head 1 A;give 0 player_head 1 A;give 3 totem;give 7 zombie_head 1 B", "1 zombie_head \"B\"", "§a[Auto-Swap] §b[Сфера↔Сфера] §fСвапнул A §fна B"},
                {"Сфера со сферой", "give offhand totem;give 2 player_head", "1 totem", ""},
                {"Талисман с талисманом", "give offhand totem 1 X;give 2 totem", "1 totem", "§a[Auto-Swap] §c[Талисман↔Талисман] §fСвапнул X §fна totem"},
                {"Талисман с талисманом", "give offhand player_head;give 2 totem", "1 player_head", ""}};
        try {
            for (String[] row : rows) {
                clearPlayer();
                // The mode is loaded from a JSON string, the same way a saved config would set it.
                swap.getMode().load(new JsonPrimitive(row[0]));
                // The set-up cell holds several commands separated by semicolons.
                run(row[1].split(";"));
                // The eight ticks give the swap time to finish through the inventory before the
                // offhand is checked.
                List<String> out = run("key 82", "tick 8");
                // Slot 40 is the offhand that the rows fill with "give offhand".
                assertEquals(row[2], stack(40), row[1]);
                assertEquals(row[3], out.stream().filter(l -> l.startsWith("[chat] ")).map(l -> l.substring(7)).findFirst().orElse(""), row[1]);
                // The inventory screen must be closed again: "[screen] none" is the last line when
                // no chat line follows, or the second to last when one does.
                assertEquals("[screen] none", out.get(out.size() - (row[3].isEmpty() ? 1 : 2)), row[1]);
            }
            clearPlayer();
            // With a chat screen open the key does nothing, so the totem stays in slot 3.
            run("give 3 totem", "open chat", "key 82", "tick 8", "close");
            assertEquals("1 totem", stack(3));
        } finally {
            swap.disable();
            swap.getMode().load(new JsonPrimitive("Сфера+Талисман"));
        }
    }

    // Each row: the item in hotbar slot 1, the situation, whether the slot is highlighted.
    @Test
    void combatHelperHighlightsEachRuleAtItsThreshold() throws InterruptedException {
        CombatHelper helper = module(CombatHelper.class);
        helper.enable();
        String[][] rows = {
                {"totem", "health 10", "1"}, {"totem", "health 10.5", "0"}, {"golden_carrot", "health 10", "0"},
                {"ender_eye", "health 14;tick", "1"}, {"ender_eye", "health 17;tick 5;health 15;tick", "0"},
                {"potion:speed", "effect speed 199", "1"}, {"splash_potion:strength", "effect strength 200", "0"}, {"lingering_potion", "", "0"},
                {"phantom_membrane", "effect poison 620", "1"}, {"phantom_membrane", "effect wither 619", "0"},
                {"golden_apple", "health 4;give 5 enchanted_golden_apple", "1"}, {"golden_apple", "health 8", "1"},
                {"golden_apple", "health 8;give 5 enchanted_golden_apple", "0"}, {"golden_apple", "health 8.5", "0"},
                {"enchanted_golden_apple", "health 8", "1"}, {"enchanted_golden_apple", "health 8.5", "0"}};
        try {
            for (String[] row : rows) {
                clearPlayer();
                run("tick 21", "give 0 " + row[0] + " 2");
                run(row[1].split(";"));
                // Each row holds two of the item in slot 0 and expects it lit exactly when the
                // third cell is "1"; for example a totem is lit at health 10 but not at 10.5.
                assertEquals(row[2].equals("1"), lit(0), row[0] + " " + row[1]);
            }
            clearPlayer();
            run("give 36 diamond_helmet", "give 1 experience_bottle");
            // The experience bottle in slot 1 is lit only once this armor piece's damage goes from
            // 308 to 309.
            player().method_31548().method_5438(36).method_7974(308);
            assertFalse(lit(1));
            player().method_31548().method_5438(36).method_7974(309);
            assertTrue(lit(1));
            // Exactly one batch may start at x 178, y 196, each written as a sum of offsets.
            run("key 69", "frame");
            assertEquals(1, class_286.drawn.stream().filter(b -> b.positions[0] == 152 + 8 + 18 && b.positions[1] == 52 + 142 + 2).count());
            // An eaten enchanted apple starts its cooldown, and then the golden apple is the one to eat.
            clearPlayer();
            // With both apples held, only the enchanted one is lit at health 8 at first.
            run("health 8", "give 0 enchanted_golden_apple 2", "give 1 golden_apple");
            assertTrue(lit(0) && !lit(1));
            // Holding use for 33 ticks eats one enchanted apple, leaving one; its cooldown then
            // moves the highlight to the golden apple.
            run("mousedown 1", "tick 33", "mouseup 1");
            assertEquals("1 enchanted_golden_apple", stack(0));
            assertTrue(!lit(0) && lit(1));
        } finally {
            helper.disable();
            clearPlayer();
        }
    }

    /**
     * A highlight is a 4-vertex batch whose first vertex is at x 149 + 20 * slot and y 249; slot 1
     * gives x 169.
     */
    static boolean lit(int hotbarSlot) {
        run("frame");
        return class_286.drawn.stream().anyMatch(b -> b.vertexCount() == 4 && b.positions[0] == 149 + 20 * hotbarSlot && b.positions[1] == 249);
    }

    @Test
    void ftBindSelectsTheStarredItemUsesItAndReturnsToTheSlot() throws InterruptedException {
        FTBinds binds = module(FTBinds.class);
        binds.getSnowballBind().key(90);
        binds.getReturnDelay().setCurrentValue(0);
        binds.enable();
        try {
            clearPlayer();
            // Of the three stacks, only slot 4 has both the star and the full name, and that is
            // the slot the bind selects.
            run("give 2 snowball 16 Снежок заморозка", "give 4 snowball 16 ★ Снежок заморозка", "give 6 snowball 16 ★ Снежок");
            run("key 90", "tick");
            assertEquals(4, player().method_31548().field_7545);
            // With a return delay of 0, 150 ms of ticks show exactly one use, the stack drops from
            // 16 to 15 and the selection is back on slot 0.
            List<String> out = tickFor(150);
            assertEquals(1, out.stream().filter(l -> l.equals("[use] MAIN_HAND")).count());
            assertEquals("15 snowball \"★ Снежок заморозка\"", stack(4));
            assertEquals(0, player().method_31548().field_7545);
            run("give 4 air", "key 90");
            // Once slot 4 is empty the bind finds nothing, and not a single line is printed.
            assertTrue(tickFor(150).isEmpty());
        } finally {
            binds.disable();
        }
    }

    @Test
    void ftHelperDrawsTheTrapBoxAndTheRadiusOnlyWhileTheStarredItemIsHeld() {
        FTHelperModule helper = module(FTHelperModule.class);
        helper.enable();
        class_293.class_5596 quads = class_293.class_5596.field_27382, fan = class_293.class_5596.field_27381;
        try {
            clearPlayer();
            run("give 0 netherite_scrap 1 Трапка");
            // Without the star the trap item draws no box; with the star it draws one 24-vertex
            // quad batch.
            assertEquals(0, drawn(quads, 24));
            run("give 0 netherite_scrap 1 ★ Трапка");
            assertEquals(1, drawn(quads, 24));
            run("give 0 air", "give offhand ender_eye 1 ★ Дезориентация");
            // Each starred item held, in either hand, adds one 74-vertex fan, so two items give
            // two fans and none gives zero.
            assertEquals(1, drawn(fan, 74));
            run("give 0 snowball 1 ★ Явная пыль");
            assertEquals(2, drawn(fan, 74));
            run("give offhand air", "give 0 air");
            assertEquals(0, drawn(fan, 74));
        } finally {
            helper.disable();
        }
    }

    @Test
    void hitSoundPlaysTheChosenSoundOnlyWhenTheAttackHitsALivingEntity() {
        HitSound hitSound = module(HitSound.class);
        hitSound.enable();
        try {
            clearPlayer();
            // Puts a fake player two blocks away and aims at it, so the click lands on a living
            // entity.
            run("player Dummy17 2 64 0.5", "look entity Dummy17");
            // A hit prints the attack and then the chosen sound with its two numbers.
            assertEquals(List.of("[attack] Dummy17", "[sound] umbrella:photo_sound 0.8 1.0"), run("mousedown 0", "tick", "mouseup 0", "tick"));
            run("look block 0 63 3");
            // Aimed at a block, the click prints nothing at all: no attack and no sound.
            assertEquals(List.of(), run("mousedown 0", "tick", "mouseup 0", "tick"));
        } finally {
            hitSound.disable();
            // Removes the fake player so later tests do not find it in the world.
            removePlayer("Dummy17");
            clearPlayer();
        }
    }

    @Test
    void predictionDrawsAThrownPearlsPathAndABoxWhereItLands() {
        Prediction prediction = module(Prediction.class);
        prediction.enable();
        try {
            clearPlayer();
            run("give 0 ender_pearl 2", "mouse 1", "tick");
            run("frame");
            class_9801 path = class_286.drawn.stream().filter(b -> b.mode == class_293.class_5596.field_29345).findFirst().orElseThrow();
            class_9801 box = class_286.drawn.stream().filter(b -> b.mode == class_293.class_5596.field_29344 && b.vertexCount() == 24).findFirst().orElseThrow();
            // Start of the last vertex's x, y and z in the flat positions array.
            int last = path.positions.length - 3;
            assertTrue(path.vertexCount() > 2 && path.vertexCount() < 150);
            // For each axis the mean of the box's 24 corners, that is the box centre, must lie
            // within 0.01 of the path's last point.
            for (int axis = 0; axis < 3; axis++) {
                float sum = 0;
                for (int i = axis; i < box.positions.length; i += 3) sum += box.positions[i];
                assertEquals(path.positions[last + axis], sum / 24, 0.01);
            }
            // After 100 ticks the pearl has landed and no path is drawn any more.
            run("tick 100", "frame");
            assertTrue(class_286.drawn.stream().noneMatch(b -> b.mode == class_293.class_5596.field_29345));
        } finally {
            prediction.disable();
            clearPlayer();
        }
    }
}
