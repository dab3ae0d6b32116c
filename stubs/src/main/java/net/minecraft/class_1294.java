// Stand-in for the game's class_1294 (the status effects the mod names).
package net.minecraft;

public final class class_1294 {
    /**
     * Only ten effects exist in this stub, far fewer than the game registers.
     */
    public static final class_6880<class_1291> field_5904 = of("speed"), field_5910 = of("strength"),
            field_5899 = of("poison"), field_5911 = of("weakness"), field_5909 = of("slowness"),
            field_5901 = of("mining_fatigue"), field_5919 = of("blindness"), field_5903 = of("hunger"),
            field_5920 = of("wither"), field_5905 = of("invisibility");

    private static class_6880<class_1291> of(String id) {
        return class_6880.method_40223(new class_1291(id));
    }
}
