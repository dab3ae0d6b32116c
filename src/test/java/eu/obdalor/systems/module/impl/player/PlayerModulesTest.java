/*
 * Tests five player modules by issuing GameTest commands and comparing the lines they log,
 * prefixed "[click]", "[screen]", "[use]", "[sent]" or "[chat]", together with inventory contents
 * read through stack. AutoResell's waits are skipped by moving its private Timer start times back
 * through reflection rather than sleeping for minutes. Each test restores the settings, binds and
 * module states it changed in a finally block, because later tests share the same module
 * instances.
 */
package eu.obdalor.systems.module.impl.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.obdalor.GameTest;
import eu.obdalor.Umbrella;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.setting.impl.SliderSetting;
import eu.obdalor.utils.time.Timer;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

class PlayerModulesTest extends GameTest {
    static <T extends BaseModule> T module(Class<T> type) {
        return Umbrella.getInstance().getModuleManager().getModule(type);
    }

    static class_746 player() {
        return class_310.method_1551().field_1724;
    }

    /**
     * Compares a slot by its string form, the count followed by the item id, for example "5
     * golden_carrot", with "0 air" for an empty slot.
     */
    static String stack(int slot) {
        return player().method_31548().method_5438(slot).toString();
    }

    static List<String> chat(List<String> lines) {
        // Keeps only lines logged as chat and removes the seven-character "[chat] " prefix, so
        // assertions compare the message text alone.
        return lines.stream().filter(l -> l.startsWith("[chat] ")).map(l -> l.substring(7)).toList();
    }

    @Test
    void autoInvisibilityMovesAnInvisibilityPotionToSlotOneThrowsOrDrinksItAndPutsTheItemBackOnlyWhenTheEffectRunsLow() throws InterruptedException {
        AutoInvisibilityModule invisibility = module(AutoInvisibilityModule.class);
        clearPlayer();
        // Poison goes in slot 19 and splash invisibility in slot 20, so the module must pick the
        // invisibility potion, and the 400 effect keeps it idle at first.
        run("give 0 golden_carrot 5", "give 19 potion:poison", "give 20 splash_potion:invisibility", "effect invisibility 400");
        // Selecting slot 2 lets the final check confirm that the module restores the player's
        // chosen slot.
        player().method_31548().field_7545 = 2;
        invisibility.enable();
        try {
            // While the effect still has time left, 1100 ms of ticks produce no clicks, screens or
            // uses.
            assertEquals(List.of(), tickFor(1100));
            run("effect invisibility 1");
            // The expected trace swaps slot 20 with container slot 36 and back through the cursor,
            // closes the screen, uses the main hand, then reopens and swaps again; stack(0)
            // afterwards shows the carrots returned to that hotbar slot.
            assertEquals(List.of("[screen] class_490", "[click] 0 20 0 PICKUP", "[click] 0 36 0 PICKUP", "[click] 0 20 0 PICKUP",
                    "[screen] none", "[use] MAIN_HAND", "[screen] class_490", "[click] 0 20 0 PICKUP", "[click] 0 36 0 PICKUP", "[screen] none"), tickFor(3000));
            assertEquals("5 golden_carrot", stack(0));
            assertEquals("0 air", stack(20));
            assertEquals("1 potion", stack(19));
            assertEquals(2, player().method_31548().field_7545);
            // A drinkable potion is drunk to the end before slot 3 is selected again and the apples come back.
            run("give 21 potion:invisibility", "give 0 golden_apple 2");
            // Over 4000 ms the drinkable potion causes exactly one use, even though drinking lasts
            // several ticks.
            assertEquals(1, tickFor(4000).stream().filter(l -> l.startsWith("[use]")).count());
            assertEquals(List.of("2 golden_apple", "0 air"), List.of(stack(0), stack(21)));
            assertEquals(2, player().method_31548().field_7545);
        } finally {
            invisibility.disable();
            clearPlayer();
        }
    }

    // Set-up: moves a timer on (the interval's resellTimer or the stage's actionTimer), as if that much time had passed.
    static void age(AutoResellModule resell, long ms) throws ReflectiveOperationException {
        age(resell, "resellTimer", ms);
    }

    /**
     * Sets Timer's private start to the current time minus ms, so the timer reads as if ms had
     * elapsed; renaming either field makes getDeclaredField throw NoSuchFieldException.
     */
    static void age(AutoResellModule resell, String name, long ms) throws ReflectiveOperationException {
        Field timer = AutoResellModule.class.getDeclaredField(name), start = Timer.class.getDeclaredField("start");
        timer.setAccessible(true);
        start.setAccessible(true);
        start.setLong(timer.get(resell), System.currentTimeMillis() - ms);
    }

    @Test
    void autoResellWarnsBeforeTheIntervalThenSendsAhClicksStorageAndResellAndCloses() throws Exception {
        AutoResellModule resell = module(AutoResellModule.class);
        // A one-minute interval makes 60 000 ms of aging a full interval for the warning table
        // below.
        resell.getIntervalMinutes().setCurrentValue(1);
        clearPlayer();
        resell.enable();
        try {
            // Each row is elapsed ms and the expected seconds left, with 0 meaning no message; for
            // example 60 000 − 29 500 = 30 500 ms leaves 30, and 45 000 leaves 15, which gets no
            // warning.
            long[][] warnings = {{29_500, 30}, {45_000, 0}, {49_500, 10}, {56_500, 3}, {58_500, 1}};
            for (long[] w : warnings) {
                age(resell, w[0]);
                // Two ticks per row give the module a chance to announce; the text must match
                // exactly, including the colour codes.
                assertEquals(w[1] == 0 ? List.of() : List.of("§e[AutoResell] §fПеревыставка через: " + w[1] + " секунд"), chat(run("tick", "tick")));
            }
            // Aging by the full interval starts the cycle: the start message, then "/ah" within
            // 250 ms.
            age(resell, 60_000);
            assertEquals(List.of("§a[AutoResell] §fНачинаю перевыставление предметов..."), chat(run("tick")));
            assertEquals(List.of("[sent] /ah"), tickFor(250));
            // A window id varies between runs, so the click lines are matched with \d+ and only
            // slot 13, button 0 and PICKUP are fixed.
            run("container Аукцион 13=paper:Хранилище 22=paper:Лот");
            List<String> out = tickFor(550);
            assertEquals(1, out.size());
            assertTrue(out.get(0).matches("\\[click] \\d+ 13 0 PICKUP"));
            run("container Хранилище 40=paper:Перевыставить");
            out = tickFor(800);
            assertEquals(3, out.size());
            assertTrue(out.get(0).matches("\\[click] \\d+ 40 0 PICKUP"));
            // The success message is logged only after the screen has closed.
            assertEquals(List.of("[screen] none", "[chat] §a[AutoResell] §fПеревыставление успешно завершено!"), out.subList(1, 3));
        } finally {
            resell.disable();
            clearPlayer();
        }
    }

    // A cycle waits for the auction to open, closes it without clicking on or reporting success when an item is missing,
    // and ends when no auction opens, so the next interval tries again.
    @Test
    void autoResellStagesWaitForTheAuctionAndCloseItWhenAnItemIsMissing() throws Exception {
        AutoResellModule resell = module(AutoResellModule.class);
        class_746 player = player();
        List<String> start = List.of("[chat] §a[AutoResell] §fНачинаю перевыставление предметов...", "[sent] /ah");
        clearPlayer();
        resell.enable();
        try {
            // An hour of aging is past the interval whatever its current value, so a new cycle
            // starts.
            age(resell, 60 * 60_000);
            assertEquals(start, tickFor(700));
            // This auction holds paper in 22 and sugar named "Хранилище" in 23, and the expected
            // output is a close without any click.
            run("container Аукцион 22=paper:Лот 23=sugar:Хранилище");
            assertEquals(List.of("[screen] none"), tickFor(400));
            age(resell, 60 * 60_000);
            tickFor(250);
            // Here the click on 13 happens, but no next container is opened, so after waiting the
            // module closes with no success line.
            run("container Аукцион 13=paper:Хранилище");
            List<String> out = tickFor(1200);
            assertEquals(2, out.size());
            assertTrue(out.get(0).matches("\\[click] \\d+ 13 0 PICKUP"));
            assertEquals("[screen] none", out.get(1));
            age(resell, 60 * 60_000);
            tickFor(250);
            // In the third cycle no auction opens; aging actionTimer by 5000 ms lets two ticks end
            // that stage, and the next interval starts over with the same two lines.
            age(resell, "actionTimer", 5000);
            run("tick", "tick");
            age(resell, 60 * 60_000);
            assertEquals(start, tickFor(250));
            // Switched off while it waits, after the player has left the world.
            run("open chat");
            // Clearing field_1724 while the chat screen is open covers disabling when there is no
            // player; the finally block puts the player back before disabling again.
            class_310.method_1551().field_1724 = null;
            resell.disable();
        } finally {
            class_310.method_1551().field_1724 = player;
            resell.disable();
            clearPlayer();
        }
    }

    @Test
    void autoSpecBindSendsSpecAfterTheDelayAndSwitchesItselfOffWhenSoSet() throws InterruptedException {
        AutoSpec spec = module(AutoSpec.class);
        // Binds key 79; the finally block resets it to -1, which SettingsTest shows matches no
        // key.
        spec.setKey(79);
        clearPlayer();
        try {
            run("key 79");
            assertTrue(spec.isEnabled());
            // The second press produces nothing within its tick; "!spec" is sent only after the
            // delay, within 600 ms.
            assertEquals(List.of(), run("key 79", "tick"));
            assertEquals("[sent] !spec", tickFor(600).get(0));
            assertFalse(spec.isEnabled());
            // With autoDisable flipped, the same two presses still send "!spec", but the module
            // stays on.
            spec.getAutoDisable().toggle();
            run("key 79", "key 79");
            assertEquals("[sent] !spec", tickFor(600).get(0));
            assertTrue(spec.isEnabled());
        } finally {
            spec.getAutoDisable().toggle();
            spec.disable();
            spec.setKey(-1);
        }
    }

    @Test
    void fastExpThrowsABottleEveryTickWhileUseIsHeld() {
        FastEXPModule fastExp = module(FastEXPModule.class);
        clearPlayer();
        // Without the module, holding use for four ticks throws one bottle, taking 10 down to 9.
        run("give 0 experience_bottle 10", "mousedown 1", "tick 4", "mouseup 1", "tick 2");
        assertEquals("9 experience_bottle", stack(0));
        fastExp.enable();
        try {
            // With the module on, the same hold throws five bottles, taking 9 down to 4.
            run("mousedown 1", "tick 4", "mouseup 1", "tick 2");
            assertEquals("4 experience_bottle", stack(0));
            run("give 0 golden_carrot", "give offhand experience_bottle 3");
            // With carrots in the main hand, the first use goes to MAIN_HAND and the bottles in
            // the offhand are then thrown with OFF_HAND uses.
            assertEquals(List.of("[use] MAIN_HAND", "[use] OFF_HAND", "[use] OFF_HAND"), run("mousedown 1", "tick 2", "mouseup 1"));
        } finally {
            fastExp.disable();
            clearPlayer();
        }
    }

    // The chest's slots 0-2 sit at (168, 77), (186, 77) and (204, 77), slot 9 at (168, 95).
    @Test
    void itemScrollerQuickMovesEachStackTheCursorPassesOverWithShiftAndTheButtonHeldPacedByItsDelay() throws InterruptedException {
        ItemScroller scroller = module(ItemScroller.class);
        // Takes the delay as the second entry of getSettings, so reordering the module's settings
        // changes which setting this cast picks.
        SliderSetting delay = (SliderSetting) scroller.getSettings().get(1);
        delay.setCurrentValue(300);
        Thread.sleep(300);
        scroller.enable();
        clearPlayer();
        try {
            // Shift (key 340) and the left button are held with the cursor on slot 0, so that slot
            // is handled before the lines checked below.
            run("container Сундук 0=paper 1=sugar 2=snowball 9=ender_pearl", "keydown 340", "scroll 168 77 0", "mousedown 0", "tick");
            assertTrue(run("scroll 186 77 0", "tick").get(0).endsWith(" 1 0 QUICK_MOVE"));
            // Slot 2 is reached inside the 300 ms delay, so nothing is clicked until the next 350
            // ms have passed.
            assertEquals(List.of(), run("scroll 204 77 0", "tick"));
            assertTrue(tickFor(350).get(0).endsWith(" 2 0 QUICK_MOVE"));
            // Once shift is released, passing over slot 9 with the button still held moves
            // nothing.
            run("keyup 340", "scroll 168 95 0");
            assertEquals(List.of(), tickFor(350));
            run("mouseup 0", "close");
            // The three moved stacks end up in player slots 8, 7 and 6 in the order they were
            // passed over.
            assertEquals(List.of("1 snowball", "1 sugar", "1 paper"), List.of(stack(6), stack(7), stack(8)));
        } finally {
            run("keyup 340", "mouseup 0");
            delay.setCurrentValue(50);
            scroller.disable();
            clearPlayer();
        }
    }
}
