// Stand-in for the game's class_2680 (a block state).
package net.minecraft;

public class class_2680 {
    static final class_2680 AIR = new class_2680("air"), STONE = new class_2680("stone");
    private final String id;

    class_2680(String id) {
        this.id = id;
    }

    public boolean method_26215() {
        return this == AIR;
    }

    /**
     * Every non-air state is a full cube here and air gets a zero-size box, whereas the game's
     * empty shape has no bounding box.
     */
    public class_265 method_26218(class_638 world, class_2338 pos) {
        return new class_265(method_26215() ? new class_238(0, 0, 0, 0, 0, 0) : new class_238(0, 0, 0, 1, 1, 1));
    }

    @Override
    public String toString() {
        return id;
    }
}
