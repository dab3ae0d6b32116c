// Stand-in for the game's class_2761 (the world time update packet).
package net.minecraft;

public class class_2761 implements class_2596<class_634> {
    private final long timeOfDay;

    public class_2761(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public long method_11873() {
        return timeOfDay;
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.method_11079(this);
    }
}
