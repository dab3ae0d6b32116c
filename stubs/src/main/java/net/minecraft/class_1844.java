// Stand-in for the game's class_1844 (a potion's contents: the effects it gives).
package net.minecraft;

import java.util.List;

public final class class_1844 {
    public static final class_1844 field_49274 = new class_1844(List.of());
    private final List<class_1293> effects;

    public class_1844(List<class_1293> effects) {
        this.effects = List.copyOf(effects);
    }

    public Iterable<class_1293> method_57397() {
        return effects;
    }
}
