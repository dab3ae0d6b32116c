/*
 * Drives the .cfg chat command both through the chat screen and by calling ConfigCommand.execute
 * directly, checking the chat replies, the profile files under config/umbrella/profiles and which
 * modules end up enabled. Each chat line is prefixed with the console's chat command and must not
 * produce a "[sent]" line, so every .cfg line has to be handled locally. The last test hangs an ad
 * hoc listener object on the event bus and checks that it changes only the locally shown copy of a
 * message.
 */
package eu.obdalor.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.obdalor.GameTest;
import eu.obdalor.Umbrella;
import eu.obdalor.systems.config.ConfigManager;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.EventManager;
import eu.obdalor.systems.event.impl.ChatMessageEvent;
import eu.obdalor.systems.module.Module;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConfigCommandTest extends GameTest {
    final ConfigManager configs = Umbrella.getInstance().getConfigManager();
    /**
     * Fast EXP serves as the marker module: its enabled state shows whether a saved profile was
     * really applied.
     */
    final Module exp = Umbrella.getInstance().getModuleManager().getModule("Fast EXP");

    /**
     * Names of enabled modules in the manager's list order, so two results are equal only when the
     * same modules are on.
     */
    static List<String> enabled() {
        return Umbrella.getInstance().getModuleManager().getModules().stream().filter(Module::isEnabled).map(Module::getName).toList();
    }

    // Runs each line through the chat screen and checks that nothing was sent to the server.
    static List<String> chat(String... lines) {
        // All lines go into one run call, so the returned output covers the replies to every line.
        List<String> out = run(List.of(lines).stream().map(l -> "chat " + l).toArray(String[]::new));
        assertTrue(out.stream().noneMatch(l -> l.startsWith("[sent]")), out.toString());
        return out;
    }

    @Test
    void cfgLinesSaveLoadListAndDeleteProfiles() {
        // The finally block switches Fast EXP off and deletes t4 even when an assertion fails,
        // because the game state is shared by every test in the run.
        try {
            exp.enable();
            List<String> on = enabled();
            assertTrue(chat(".cfg save t4").contains("[chat] §aКонфиг 't4' сохранён!"));
            assertTrue(Files.isRegularFile(Path.of("config/umbrella/profiles/t4.json")));
            exp.disable();
            // Fast EXP was switched off after the save, so the enabled check after this line only
            // passes if loading t4 switched it back on.
            List<String> out = chat(".cfg load t4", ".cfg current", ".cfg list");
            assertEquals(on, enabled());
            assertTrue(out.containsAll(List.of("[chat] §aКонфиг 't4' загружен!", "[chat] §aТекущий конфиг: §et4", "[chat] §a• t4 §7(текущий)")), out.toString());

            // Passes the already split words, with the .cfg token first, and skips the chat
            // screen.
            ConfigCommand.execute(new String[]{".cfg", "SAVE", "t4b"});
            exp.disable();
            ConfigCommand.execute(new String[]{".cfg", "load", "t4"});
            // t4 stays current, so deleting t4b is allowed and the current name must still be t4
            // afterwards.
            ConfigCommand.execute(new String[]{".cfg", "delete", "t4b"});
            assertEquals(on, enabled());
            assertEquals("t4", configs.getCurrentConfigName());
            assertFalse(configs.getConfigsList().contains("t4b"));
        } finally {
            exp.disable();
            configs.deleteConfig("t4");
        }
    }

    @Test
    void badCfgLinesGetTheirReplyAndAreNotSent() {
        // Read first because deleting the current profile must be refused with its own reply.
        String current = configs.getCurrentConfigName();
        // In the last entry the double space gives an empty first word, so the reply ends right
        // after the colon.
        Map<String, String> replies = Map.of(
                ".cfg", "§cИспользование:",
                ".cfg save", "§cУкажите название конфига: .cfg save <название>",
                ".cfg load", "§cУкажите название конфига: .cfg load <название>",
                ".cfg delete", "§cУкажите название конфига: .cfg delete <название>",
                ".cfg load nope", "§cКонфиг 'nope' не найден!",
                ".cfg delete nope", "§cКонфиг 'nope' не найден!",
                ".cfg delete " + current, "§cНельзя удалить текущий конфиг!",
                ".cfg frob x", "§cНеизвестная команда: frob",
                ".cfg  save x", "§cНеизвестная команда: ");
        replies.forEach((line, reply) -> assertTrue(chat(line).contains("[chat] " + reply), line));
        // None of the bad lines, the double-space save included, may have created a profile named
        // x.
        assertFalse(Files.exists(Path.of("config/umbrella/profiles/x.json")));
        // ".cfg" not at the start of the line is plain chat and reaches the server unchanged.
        assertTrue(run("chat hi .cfg").contains("[sent] hi .cfg"));
    }

    @Test
    void incomingChatPassesThroughListenersThatMayRewriteIt() {
        EventManager bus = Umbrella.getInstance().getEventManager();
        // The listener lives in a field of an anonymous object, because subscribe registers the
        // listeners it finds in an object's fields.
        Object censor = new Object() {
            final EventListener<ChatMessageEvent> onChat = e -> e.setMessage(e.getMessage().replace("secret", "***"));
        };
        bus.subscribe(censor);
        try {
            List<String> out = run("chat my secret");
            // The server receives the original text, while the local chat line shows the version
            // the listener rewrote.
            assertTrue(out.contains("[sent] my secret"), out.toString());
            assertTrue(out.contains("[chat] <Player> my ***"), out.toString());
        } finally {
            bus.unsubscribe(censor);
        }
    }
}
