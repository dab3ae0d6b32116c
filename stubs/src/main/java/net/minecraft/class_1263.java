// Stand-in for the game's class_1263 (an inventory).
package net.minecraft;

public interface class_1263 {
    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);
}
