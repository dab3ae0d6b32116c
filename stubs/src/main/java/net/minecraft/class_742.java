// Stand-in for the game's class_742 (a player on the client; other players are plain instances).
package net.minecraft;

public class class_742 extends class_1657 {
    public class_742(class_638 world, String name) {
        super(world, name);
    }
}
