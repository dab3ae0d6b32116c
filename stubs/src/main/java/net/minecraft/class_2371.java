// Stand-in for the game's class_2371 (a list with a default value).
package net.minecraft;

import java.util.ArrayList;

public class class_2371<E> extends ArrayList<E> {
    public static <E> class_2371<E> method_10211() {
        return new class_2371<>();
    }

    public static <E> class_2371<E> method_10213(int size, E value) {
        class_2371<E> list = new class_2371<>();
        for (int i = 0; i < size; i++) list.add(value);
        return list;
    }
}
