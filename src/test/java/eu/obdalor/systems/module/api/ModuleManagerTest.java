/*
 * Checks ModuleManager on the running client: what start registers, toggling by bound key or mouse
 * button, and saving to and loading from config/umbrella/modules.json. saved reads one module's
 * object from the file's "modules" section. Each test changes keys or state on shared modules and
 * restores them in finally, saving again so later tests and the file begin from the same values.
 */
package eu.obdalor.systems.module.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.obdalor.GameTest;
import eu.obdalor.Umbrella;
import eu.obdalor.systems.module.Module;
import eu.obdalor.systems.module.exception.UnknownModuleException;
import eu.obdalor.systems.module.impl.combat.HitSound;
import eu.obdalor.systems.module.impl.player.AutoInvisibilityModule;
import eu.obdalor.systems.module.impl.player.AutoSpec;
import eu.obdalor.systems.module.impl.visual.DiscordStats;
import eu.obdalor.systems.module.impl.visual.ShaderHand;
import eu.obdalor.ui.hud.HudElement;
import eu.obdalor.utils.render.DrawUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class ModuleManagerTest extends GameTest {
    static final Path FILE = Path.of("config/umbrella/modules.json");
    final ModuleManager modules = Umbrella.getInstance().getModuleManager();

    static JsonObject saved(String module) throws IOException {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject().getAsJsonObject("modules").getAsJsonObject(module);
    }

    @Test
    void startRegistersEveryModuleTheHudTheMenuAndTheReloadListener() {
        // Counts distinct names, so a module registered twice would still count once.
        assertEquals(26, modules.getModules().stream().map(Module::getName).distinct().count());
        // The results are not used; these lookups only have to succeed.
        modules.getModule(AutoInvisibilityModule.class);
        modules.getModule(ShaderHand.class);
        assertTrue(modules.getModule(DiscordStats.class).isEnabled());
        assertEquals("Watermark", Umbrella.getInstance().getHud().getElements().get(0).getName());
        assertNotNull(Umbrella.getInstance().getMenuScreen());
        // Clearing the field and then calling method_1521 shows that a resource reload runs
        // GlProgram.loadAndSetupPrograms again.
        DrawUtils.blurProgram = null;
        class_310.method_1551().method_1521();
        assertNotNull(DrawUtils.blurProgram);
    }

    @Test
    void boundKeyAndMouseButtonToggleOnlyWithoutAScreenAndAutoSpecsBindSends() {
        // Looked up in lower case, which the manager accepts.
        Module sprint = modules.getModule("autosprint");
        Module hit = modules.getModule(HitSound.class);
        AutoSpec spec = modules.getModule(AutoSpec.class);
        sprint.setKey(296);
        hit.setKey(4);
        spec.setKey(297);
        // With a delay of 0 the send happens on the next tick.
        spec.getDelay().setCurrentValue(0);
        try {
            run("close", "key 296", "mouse 4");
            assertTrue(sprint.isEnabled() && hit.isEnabled());
            // While a chat screen is open the key and the mouse button are ignored, so both
            // modules stay on.
            run("open chat", "key 296", "mouse 4", "close");
            assertTrue(sprint.isEnabled() && hit.isEnabled());
            // After the screen is closed the same presses toggle both modules off, and 297
            // switches AutoSpec on.
            run("key 296", "mouse 4", "key 297");
            assertFalse(sprint.isEnabled() || hit.isEnabled());
            assertTrue(spec.isEnabled());
            // A second press of AutoSpec's key sends "!spec" on the following tick and leaves the
            // module off.
            assertTrue(run("key 297", "tick").contains("[sent] !spec"));
            assertFalse(spec.isEnabled());
        } finally {
            sprint.disable();
            hit.disable();
            spec.disable();
            sprint.setKey(0);
            hit.setKey(0);
            // Puts back the values these modules had before the test: -1 for AutoSpec, 0 for the
            // others.
            spec.setKey(-1);
            spec.getDelay().setCurrentValue(500);
        }
    }

    @Test
    void stateIsSavedOnStopAndReadBackByTheLoad() throws IOException {
        Module exp = modules.getModule("Fast EXP");
        HudElement watermark = Umbrella.getInstance().getHud().getElements().get(0);
        float x = watermark.getX(), y = watermark.getY();
        exp.enable();
        exp.setKey(298);
        watermark.pos(x + 7, y);
        try {
            // Quitting must write the file, and the enabled flag read back from it proves it.
            run("quit");
            assertTrue(saved("Fast EXP").get("enabled").getAsBoolean());
            // The in-memory state is undone first, so only the load can bring back the saved
            // enabled flag, key and HUD position.
            exp.disable();
            exp.setKey(0);
            watermark.pos(x, y);
            modules.loadModules();
            assertTrue(exp.isEnabled());
            assertEquals(298, exp.getKey());
            assertEquals(x + 7, watermark.getX());
        } finally {
            exp.disable();
            exp.setKey(0);
            watermark.pos(x, y);
            modules.saveModules();
        }
    }

    @Test
    void badOrMissingFileAndUnknownNamesChangeNothing() throws IOException {
        Module exp = modules.getModule("Fast EXP");
        try {
            // Each bad file must leave the key at 0; the last one shows that a valid key of 299
            // for Fast EXP is not applied when another entry holds a bad value.
            for (String bad : List.of("{oops", "[]", "{\"modules\":[1]}", "{\"hud\":{\"Watermark\":{\"x\":\"a\"}}}",
                    "{\"modules\":{\"Fast EXP\":{\"key\":299},\"AutoSprint\":{\"key\":\"x\"}}}")) {
                Files.writeString(FILE, bad);
                modules.loadModules();
                assertEquals(0, exp.getKey(), bad);
            }
            // Unknown module and setting names are skipped, the key ends at 300 from the Fast EXP
            // entry, and enabled stays false because that entry has no enabled value.
            Files.writeString(FILE, "{\"modules\":{\"Nope\":{\"enabled\":true},\"fastexp\":{\"key\":5},"
                    + "\"Fast EXP\":{\"key\":300,\"settings\":{\"Nope\":1}}}}");
            modules.loadModules();
            assertEquals(300, exp.getKey());
            assertFalse(exp.isEnabled());
            // Lookup ignores case and spaces, while a name matching no module throws.
            assertEquals(exp, modules.getModule("FAST EXP"));
            assertEquals(exp, modules.getModule("fastexp"));
            assertThrows(UnknownModuleException.class, () -> modules.getModule("Nope"));
            // With no file, loading changes nothing and the key stays 300.
            Files.delete(FILE);
            modules.loadModules();
            assertEquals(300, exp.getKey());
            // Saving one module writes a new file that holds an entry for each of the 26 modules.
            modules.saveModule(exp);
            assertEquals(26, JsonParser.parseString(Files.readString(FILE)).getAsJsonObject().getAsJsonObject("modules").size());
        } finally {
            exp.setKey(0);
            modules.saveModules();
        }
    }
}
