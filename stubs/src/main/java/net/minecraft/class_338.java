// Stand-in for the game's class_338 (the chat HUD: each added line is printed).
package net.minecraft;

public class class_338 {
    private final class_310 client;

    public class_338(class_310 client) {
        this.client = client;
    }

    public void method_1812(class_2561 message) {
        addMessage(message, client.ticks);
    }

    public void addMessage(class_2561 message, int tick) {
        System.out.println("[chat] " + message.getString());
    }
}
