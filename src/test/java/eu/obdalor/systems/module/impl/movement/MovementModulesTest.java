/*
 * Checks two movement modules by driving the game with GameTest's run and tickFor commands against
 * a second player named Dummy19, spawned a few blocks from the local player. Each test enables its
 * module and changes settings inside a try block, and the finally block puts those settings back
 * to the values the assertions start from. removeDummy then takes Dummy19 out of the world's
 * player list and calls clearPlayer, so the next test starts without the target and from a reset
 * local player.
 */
package eu.obdalor.systems.module.impl.movement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.obdalor.GameTest;
import eu.obdalor.Umbrella;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_746;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MovementModulesTest extends GameTest {
    /**
     * Reads field_1724 again on every call, so each assertion checks the current object and not
     * one captured earlier in the test.
     */
    static class_746 player() {
        return class_310.method_1551().field_1724;
    }

    @AfterEach
    void removeDummy() {
        // Only the entry named "Dummy19" is removed, so the local player and any other player stay
        // in the list.
        class_310.method_1551().field_1687.method_18456().removeIf(p -> p.method_5477().getString().equals("Dummy19"));
        clearPlayer();
    }

    @Test
    void autoSprintSprintsWhileWalkingDropsItBrieflyOnAHitAndNotWhenBlind() throws InterruptedException {
        AutoSprintModule sprint = Umbrella.getInstance().getModuleManager().getModule(AutoSprintModule.class);
        clearPlayer();
        // Key 87 is pressed and ticked before the module is enabled, so the first assertFalse
        // records the state with the module off.
        run("player Dummy19 3 64 0.5", "keydown 87", "tick 2");
        assertFalse(player().method_5624());
        // A 500 ms reset is shorter than the 600 ms waited after the hit, so method_5624 is true
        // again by the next check; the finally block restores 100.
        sprint.getResetDuration().setCurrentValue(500);
        sprint.enable();
        try {
            run("tick 2");
            assertTrue(player().method_5624());
            run("look entity Dummy19", "mousedown 0", "tick", "mouseup 0", "tick 2");
            assertFalse(player().method_5624());
            tickFor(600);
            assertTrue(player().method_5624());
            // The blindness effect is applied while key 87 is still held, so only the effect can
            // account for the false that follows.
            run("effect blindness 100", "tick 2");
            assertFalse(player().method_5624());
        } finally {
            run("keyup 87");
            sprint.getResetDuration().setCurrentValue(100);
            sprint.disable();
        }
    }

    // Sneaking after each of the next five ticks.
    static List<Boolean> hit(boolean jump) {
        // When jump is true, key 32 is held through the attack tick and released by the keyup;
        // otherwise "tick 0" takes its place and the list keeps the same shape.
        run("look entity Dummy19", jump ? "keydown 32" : "tick 0", "mousedown 0", "tick", "mouseup 0", "keyup 32");
        List<Boolean> sneaking = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            run("tick");
            sneaking.add(player().method_5715());
        }
        // clearPlayer and one more tick after sampling let the next hit start from a reset player,
        // not one still holding sneak.
        clearPlayer();
        run("tick");
        return sneaking;
    }

    @Test
    void shiftTapHoldsSneakForItsTicksAfterHittingAPlayerOnlyOnAJumpHitWhenSoSet() {
        ShiftTAP tap = Umbrella.getInstance().getModuleManager().getModule(ShiftTAP.class);
        tap.enable();
        try {
            clearPlayer();
            run("player Dummy19 2 64 0.5");
            // With the defaults, a ground hit gives no sneaking ticks and a jump hit gives one
            // true per tap tick: three true, then false.
            assertEquals(List.of(false, false, false, false, false), hit(false));
            assertEquals(List.of(true, true, true, false, false), hit(true));
            // After the toggle and a tap length of 2, a ground hit also sneaks, for exactly two
            // ticks.
            tap.getOnlyOnCrit().toggle();
            tap.getTapTicks().setCurrentValue(2);
            assertEquals(List.of(true, true, false, false, false), hit(false));
        } finally {
            // Toggling again and setting 3 returns the module to the state the first two
            // assertions expect.
            tap.getOnlyOnCrit().toggle();
            tap.getTapTicks().setCurrentValue(3);
            tap.disable();
        }
    }
}
