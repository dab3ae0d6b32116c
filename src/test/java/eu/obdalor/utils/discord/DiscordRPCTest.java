/*
 * Starts DiscordStandIn on a daemon thread and waits for it to create discord-ipc-0 under
 * XDG_RUNTIME_DIR. Then it enables DiscordRPCModule and looks for the presence line in the text
 * that run returns for the tick command. The expected line holds the first eight characters of the
 * UTF string that follows the leading int 2 in config/umbrella/uid.dat. The first tick must print
 * that line and the tick straight after it must not. The finally block disables the module even
 * when an assertion fails.
 */
package eu.obdalor.utils.discord;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.obdalor.GameTest;
import eu.obdalor.Umbrella;
import eu.obdalor.systems.module.impl.player.DiscordRPCModule;

import java.io.DataInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import stubs.discord.DiscordStandIn;

class DiscordRPCTest extends GameTest {
    // The surefire run sets XDG_RUNTIME_DIR, the first place the client looks, to a directory of its own.
    @Test
    void presenceReachesTheDiscordStandInWithTheSavedIdAndIsRefreshedOnlyEveryFiveSeconds() throws Exception {
        Path socket = Path.of(System.getenv("XDG_RUNTIME_DIR"), "discord-ipc-0");
        Files.createDirectories(socket.getParent());
        Files.deleteIfExists(socket);
        Thread discord = new Thread(() -> {
            try {
                DiscordStandIn.main(new String[0]);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        discord.setDaemon(true);
        discord.start();
        while (!Files.exists(socket)) Thread.sleep(20);

        DiscordRPCModule rpc = Umbrella.getInstance().getModuleManager().getModule(DiscordRPCModule.class);
        rpc.enable();
        try (DataInputStream in = new DataInputStream(Files.newInputStream(Path.of("config/umbrella/uid.dat")))) {
            assertEquals(2, in.readInt());
            String presence = "[discord] 📱 Telegram - @ExampleChannel | 👤 ID: " + in.readUTF().substring(0, 8) + " | 🔨 2.0 Free";
            for (int i = 0; i < 100 && !DiscordRPCManager.getInstance().isRunning(); i++) Thread.sleep(50);
            Thread.sleep(200);
            assertTrue(run("tick").contains(presence));
            assertFalse(run("tick").contains(presence));
        } finally {
            rpc.disable();
        }
    }
}
