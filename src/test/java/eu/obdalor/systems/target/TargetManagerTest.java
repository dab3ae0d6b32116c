/*
 * Checks the target manager against a player made for the test: names match only with exact case,
 * and a living target set by hand stays until reset. The finally block removes the name, clears
 * the target and takes the player out of the list, so later tests see none of them.
 */
package eu.obdalor.systems.target;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.obdalor.GameTest;
import eu.obdalor.Umbrella;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_742;

import org.junit.jupiter.api.Test;

class TargetManagerTest extends GameTest {
    @Test
    void namesMatchExactlyAndTheLivingTargetIsHeldUntilReset() {
        TargetManager targets = Umbrella.getInstance().getTargetManager();
        List<class_742> players = class_310.method_1551().field_1687.method_18456();
        // The command adds Bob to the player list fetched above, which is why the stream can find
        // him.
        run("player Bob 3 64 3");
        class_742 bob = players.stream().filter(p -> p.method_5477().getString().equals("Bob")).findFirst().orElseThrow();
        targets.getTarget().add("Bob");
        try {
            assertTrue(targets.isTarget("Bob"));
            assertFalse(targets.isTarget("bob"));
            targets.setCurrentTarget(bob);
            assertSame(bob, targets.getLivingTarget());
            targets.reset();
            assertNull(targets.getLivingTarget());
        } finally {
            targets.getTarget().remove("Bob");
            targets.reset();
            players.remove(bob);
        }
    }
}
