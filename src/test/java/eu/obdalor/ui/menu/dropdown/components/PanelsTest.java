/*
 * Renders the config and misc panels straight into a recording drawing context and drives them
 * through their mouse, key and character handlers in GUI units. The tests then check the files,
 * modules and settings the panels change, and test the drag handler on its own. draw keeps each
 * drawn text together with its colour, so a test can check both the wording and the tint.
 */
package eu.obdalor.ui.menu.dropdown.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.obdalor.GameTest;
import eu.obdalor.Umbrella;
import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.draw.UIContextManager;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.module.Module;
import eu.obdalor.systems.module.api.ModuleManager;
import eu.obdalor.systems.module.impl.visual.DiscordStats;
import eu.obdalor.systems.module.setting.impl.StringSetting;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

// The panels are drawn with the window at (0, 0).
class PanelsTest extends GameTest {
    static final MouseButton L = MouseButton.LEFT, R = MouseButton.RIGHT;
    final ModuleManager modules = Umbrella.getInstance().getModuleManager();

    // Each text drawn, as its colour and the text.
    static List<String> draw(Consumer<UIContext> render) {
        class_332 context = new class_332(class_310.method_1551());
        render.accept(UIContextManager.of(context));
        // A recorded line splits into kind, x, y and the rest, which keeps the colour and the full
        // text.
        return context.recorded().stream().filter(s -> s.startsWith("text ")).map(s -> s.split(" ", 4)[3]).toList();
    }

    static boolean drawn(List<String> texts, String text) {
        return texts.stream().anyMatch(t -> t.endsWith(" " + text));
    }

    @Test
    void configPanelSavesLoadsAndDeletesAProfileByItsClicksAndTypedName() {
        ConfigPanel panel = new ConfigPanel();
        Consumer<UIContext> render = c -> panel.render(c, 0, 0, 0, 0, 1);
        Module ambience = modules.getModule("Ambience");
        // The typed name becomes this file's name; the finally block deletes it even if a step
        // failed.
        Path file = Path.of("config/umbrella/profiles/-ui.json");
        try {
            assertTrue(panel.mouseClicked(340, 50, 0, 0, L));
            // The empty name shows a dimmed placeholder; only letters, digits, _ and - are typed.
            assertTrue(draw(render).contains("64e6e6eb Enter config name..."));
            "-u i/x".chars().forEach(c -> panel.charTyped((char) c, 0));
            // The space and slash were dropped, so -uix was typed; Backspace leaves -ui and Enter
            // saves it.
            panel.keyPressed(259, 0, 0);
            panel.keyPressed(257, 0, 0);
            assertTrue(Files.exists(file));
            assertTrue(drawn(draw(render), "✓ Saved: -ui"));
            ambience.setKey(77);
            // Rows start at y 83 with a 26-unit pitch, so a profile at index 1 sits at y 109.
            float row = 83 + 26 * Umbrella.getInstance().getConfigManager().getAvailableProfiles().indexOf("-ui");
            assertTrue(panel.mouseClicked(320, row, 0, 0, L));
            // Loading the profile that was saved before the key change puts the key back to 0.
            assertEquals(0, ambience.getKey());
            assertTrue(drawn(draw(render), "✓ Loaded: -ui"));
            assertTrue(panel.mouseScrolled(200, 100, -1, 0, 0));
            panel.refreshConfigs();
            // x 345 on the same row deletes the profile instead of loading it.
            panel.mouseClicked(345, row, 0, 0, L);
            assertFalse(Files.exists(file));
            assertTrue(drawn(draw(render), "✓ Deleted: -ui"));
        } finally {
            ambience.setKey(0);
            file.toFile().delete();
        }
    }

    @Test
    void miscPanelTogglesOtherModulesAndEditsTheSelectedOnesSettings() {
        MiscPanel panel = new MiscPanel();
        Consumer<UIContext> render = c -> panel.render(c, 0, 0, 0, 0, 1, false);
        Module hit = modules.getModule("HitSound");
        StringSetting tag = (StringSetting) modules.getModule(DiscordStats.class).getSettings().get(0);
        String before = tag.getText();
        panel.refresh();
        // Rows from y 53 on a 20 pitch: AutoSpec (selected first), Discord RPC, Discord Stats, HitSound.
        List<String> texts = draw(render);
        assertTrue(texts.contains("ffc8a0ff AutoSpec") && texts.contains("ffe6e6eb Discord Stats") && texts.contains("96e6e6eb HitSound"));
        try {
            // y 115 is in HitSound's row, which starts at 113, and a left click turns it on.
            panel.mouseClicked(110, 115, 0, 0, L);
            assertTrue(hit.isEnabled());
            // A right click in the Discord Stats row, which starts at 93, shows its settings
            // instead.
            panel.mouseClicked(110, 95, 0, 0, R);
            assertTrue(drawn(draw(render), "Discord тег"));
            // The text field sits 19-33 under the first setting row at (237, 53).
            panel.mouseClicked(300, 78, 0, 0, L);
            "ab".chars().forEach(c -> panel.charTyped((char) c, 0));
            panel.keyPressed(259, 0, 0);
            // Only the a survives the Backspace.
            assertEquals(before + "a", tag.getText());
        } finally {
            hit.disable();
            tag.setText(before);
        }
    }

    @Test
    void dragHandlerMovesByThePointerTravelAndResetsOnTheCtrlAltChord() {
        DragHandler d = new DragHandler();
        // The first drag moves the offset by (30, -10); after stopDrag the update is ignored.
        d.startDrag(100, 100, 0, 0);
        d.update(130, 90);
        d.stopDrag();
        d.update(500, 500);
        // The offset carries over, so this drag adds its travel of (5, 5).
        d.startDrag(0, 0, 0, 0);
        d.update(5, 5);
        assertEquals(List.of(35f, -5f), List.of(d.getOffsetX(), d.getOffsetY()));
        d.reset();
        assertEquals(List.of(0f, 0f), List.of(d.getOffsetX(), d.getOffsetY()));

        // In GLFW codes, Alt 342 with Ctrl held (mod 2) and right Ctrl 345 with Alt held (mod 4)
        // count; left Ctrl 341 alone and the letter A with both held do not.
        assertTrue(d.isResetNeeded(342, 2));
        assertTrue(d.isResetNeeded(345, 4));
        assertFalse(d.isResetNeeded(341, 0));
        assertFalse(d.isResetNeeded(65, 6));
    }
}
