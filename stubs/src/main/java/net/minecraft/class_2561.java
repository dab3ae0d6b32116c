// Stand-in for the game's class_2561 (a text).
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String s) {
        return new class_5250(s);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    String getString();

    class_2583 method_10866();

    class_5250 method_27661();
}
