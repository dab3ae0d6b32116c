// Stand-in for the game's class_640 (a player list entry; the in-process connection has no delay).
package net.minecraft;

public class class_640 {
    int latency;

    public int method_2959() {
        return latency;
    }
}
