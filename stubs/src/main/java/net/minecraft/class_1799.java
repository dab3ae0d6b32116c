// Stand-in for the game's class_1799 (an item stack: item, count, damage, custom name, data components).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    private final class_1792 item;
    private int count, damage;
    private class_2561 name;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    public void method_7933(int n) {
        method_7939(count + n);
    }

    public void method_7934(int n) {
        method_7939(count - n);
    }

    public int method_7914() {
        return item.maxCount;
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.name = name;
        copy.components.putAll(components);
        return copy;
    }

    /**
     * Compares only item, damage and custom-name text and ignores the component map, which the
     * game compares in full.
     */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.damage == b.damage
                && (a.name == null ? b.name == null : b.name != null && a.name.getString().equals(b.name.getString()));
    }

    public static boolean method_7973(class_1799 a, class_1799 b) {
        return a == b || a.method_7960() && b.method_7960() || a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    public class_2561 method_7964() {
        return name != null ? name : item.method_63680();
    }

    /**
     * Keeps the name outside the component map, whereas the game stores a custom name as a
     * component.
     */
    public void method_7977(class_2561 name) {
        this.name = name;
    }

    public int method_7936() {
        return item.maxDamage;
    }

    public int method_7919() {
        return damage;
    }

    public void method_7974(int damage) {
        this.damage = damage;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        return (T) components.getOrDefault(type, fallback);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    /**
     * True only for the enchanted golden apple; the game also gives glint to enchanted stacks.
     */
    public boolean method_7942() {
        return item == class_1802.field_8367;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909() + (name != null ? " \"" + name.getString() + "\"" : "");
    }
}
