// Stand-in for the game's main class: creates the client, starts the mods, then reads console commands.
package stubs.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.class_310;
import stubs.launch.Agent;

public final class Main {
    private static boolean started;

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                execute(line);
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
        }
        stop();
        System.exit(0);
    }

    public static synchronized void start() {
        if (started) return;
        started = true;
        new class_310();
        try {
            // Only the main entrypoints run here, in classpath order; Fabric Loader also runs
            // client entrypoints on a client.
            for (JsonObject json : Agent.mods()) {
                JsonObject entrypoints = json.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has("main")) continue;
                for (JsonElement e : entrypoints.getAsJsonArray("main")) {
                    // An object entry's adapter is ignored here, though Fabric Loader honours it.
                    String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                    Class<?> type = Class.forName(name, true, ClassLoader.getSystemClassLoader());
                    ((ModInitializer) type.getDeclaredConstructor().newInstance()).onInitialize();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("mod start failed", e);
        }
        class_310.method_1551().method_1521();
    }

    public static void execute(String line) {
        Console.run(line);
    }

    public static void stop() {
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(class_310.method_1551());
    }
}
