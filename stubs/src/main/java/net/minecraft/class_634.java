// Stand-in for the game's class_634 (the client's network handler).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 implements class_2547 {
    private final class_310 client;
    private final Map<UUID, class_640> entries = new HashMap<>();

    public class_634(class_310 client) {
        this.client = client;
    }

    /**
     * Sends nothing to a server; it prints the message and at once delivers a chat packet echoing
     * it, under the player's name, back to this handler.
     */
    public void method_45729(String message) {
        System.out.println("[sent] " + message);
        class_2535.method_10759(new class_7439(class_2561.method_43470("<" + client.field_1724.name + "> " + message)), this);
    }

    public void method_45730(String command) {
        System.out.println("[sent] /" + command);
    }

    public class_640 method_2871(UUID id) {
        if (client.field_1687 == null) return null;
        for (class_742 p : client.field_1687.method_18456()) {
            if (p.method_5667().equals(id)) return entries.computeIfAbsent(id, k -> new class_640());
        }
        return null;
    }

    public void method_43596(class_7439 packet) {
        client.field_1705.method_1743().method_1812(packet.comp_763());
    }

    public void method_11079(class_2761 packet) {
        client.field_1687.method_8435(packet.method_11873());
    }
}
