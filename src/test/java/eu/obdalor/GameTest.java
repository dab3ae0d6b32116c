package eu.obdalor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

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
}
