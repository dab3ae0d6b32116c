/*
 * Checks KeyBindManager against the running client: finishing a bind sets the module's key and
 * writes modules.json, the key code 256 cancels, and a bind left too long expires in update.
 */
package eu.obdalor.systems.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.obdalor.GameTest;
import eu.obdalor.Umbrella;
import eu.obdalor.systems.module.api.ModuleManager;
import eu.obdalor.utils.time.Timer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class KeyBindManagerTest extends GameTest {
    @Test
    void finishBindingSavesOnlyThatModuleAndEscapeOrTimeoutCancels() throws Exception {
        ModuleManager modules = Umbrella.getInstance().getModuleManager();
        KeyBindManager binds = Umbrella.getInstance().getKeyBindManager();
        Module exp = modules.getModule("Fast EXP"), sprint = modules.getModule("AutoSprint");
        // Writes the current state first, so AutoSprint's key in the file is 0 while its in-memory
        // key is then set to 77; the file still showing 0 proves finishBinding saved only Fast
        // EXP.
        modules.saveModules();
        try {
            sprint.setKey(77);
            binds.startBinding(exp);
            binds.finishBinding(300);
            assertFalse(binds.isBinding());
            assertEquals(300, exp.getKey());
            JsonObject saved = JsonParser.parseString(Files.readString(Path.of("config/umbrella/modules.json")))
                    .getAsJsonObject().getAsJsonObject("modules");
            assertEquals(300, saved.getAsJsonObject("Fast EXP").get("key").getAsInt());
            assertEquals(0, saved.getAsJsonObject("AutoSprint").get("key").getAsInt());

            binds.startBinding(exp);
            // 256 ends the bind without a change, so the later 301 arrives when no bind is active
            // and is ignored, leaving 300.
            binds.finishBinding(256);
            binds.finishBinding(301);
            assertEquals(300, exp.getKey());

            binds.startBinding(exp);
            // An update right after the start is well inside the time limit, so binding goes on.
            binds.update();
            assertTrue(binds.isBinding());
            // Moves the private Timer start back 5000 ms by reflection so the next update sees the
            // bind as timed out without waiting; the lookups depend on the names bindingTimer and
            // start.
            Field timer = KeyBindManager.class.getDeclaredField("bindingTimer"), start = Timer.class.getDeclaredField("start");
            timer.setAccessible(true);
            start.setAccessible(true);
            start.setLong(timer.get(binds), System.currentTimeMillis() - 5000);
            binds.update();
            assertFalse(binds.isBinding());
            assertNull(binds.getBindingModule());
        } finally {
            // Restores the keys and saves, so the file and the modules return to their earlier
            // state for the tests that follow.
            binds.cancelBinding();
            exp.setKey(0);
            sprint.setKey(0);
            modules.saveModules();
        }
    }
}
