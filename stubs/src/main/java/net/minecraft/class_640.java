// Stand-in for the game's class_640 (a player list entry; its latency is set by the console's `ping`, as the server's packets set it).
package net.minecraft;

public class class_640 {
    public int latency;

    public int method_2959() {
        return latency;
    }
}
