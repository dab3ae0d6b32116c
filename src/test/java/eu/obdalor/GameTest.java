package eu.obdalor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_746;

import stubs.client.Main;

/**
 * Starts the client with the mod once per test run, the way the game does (under the agent, from a
 * fresh config/), and runs console commands, returning the lines they print.
 */
public abstract class GameTest {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    static {
        try (Stream<Path> files = Files.exists(Path.of("config")) ? Files.walk(Path.of("config")) : Stream.empty()) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                console.write(b);
                OUT.write(b);
            }
        }, true, StandardCharsets.UTF_8));
        Main.start();
    }

    protected static synchronized List<String> run(String... commands) {
        int from = OUT.size();
        for (String command : commands) {
            Main.execute(command);
        }
        System.out.flush();
        String printed = new String(OUT.toByteArray(), from, OUT.size() - from, StandardCharsets.UTF_8);
        return printed.lines().toList();
    }

    // Closes the screen and puts the player back at the start: full health, no effects, empty inventory, hotbar slot 1.
    protected static void clearPlayer() {
        run("close", "health 20");
        class_746 p = class_310.method_1551().field_1724;
        for (int i = 0; i < 41; i++) p.method_31548().method_5447(i, class_1799.field_8037);
        p.method_31548().field_7545 = 0;
        p.method_6026().clear();
        p.method_5814(0.5, 64, 0.5);
        p.field_6014 = p.field_5969 = 0.5;
        p.field_6036 = 64;
        p.field_6031 = p.field_5965 = 0;
    }

    // Runs a client tick every 10 ms for as long as given, for what is paced by the clock.
    protected static List<String> tickFor(long ms) throws InterruptedException {
        List<String> lines = new ArrayList<>();
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10)) lines.addAll(run("tick"));
        return lines;
    }
}
