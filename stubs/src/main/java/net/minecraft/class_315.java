// Stand-in for the game's class_315 (the options and key bindings).
package net.minecraft;

public class class_315 {
    public final class_304 field_1886 = new class_304(0, true), field_1904 = new class_304(1, true),
            field_1894 = new class_304(87, false), field_1913 = new class_304(65, false),
            field_1881 = new class_304(83, false), field_1849 = new class_304(68, false),
            field_1903 = new class_304(32, false), field_1832 = new class_304(340, false),
            field_1867 = new class_304(341, false), field_1890 = new class_304(84, false),
            field_1822 = new class_304(69, false);
    /**
     * Options always keep these defaults here; the game loads and saves them from its options
     * file.
     */
    private final class_7172<Integer> guiScale = new class_7172<>(0), viewDistance = new class_7172<>(12), fov = new class_7172<>(70);
    private final class_7172<Boolean> forceUnicode = new class_7172<>(false);

    public class_7172<Integer> method_42474() {
        return guiScale;
    }

    public class_7172<Boolean> method_42437() {
        return forceUnicode;
    }

    public class_7172<Integer> method_42503() {
        return viewDistance;
    }

    public class_7172<Integer> method_41808() {
        return fov;
    }
}
