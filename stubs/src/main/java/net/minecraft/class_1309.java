// Stand-in for the game's class_1309 (a living entity: health, effects, hand swing).
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private float health = 20;
    public boolean field_6252;
    public int field_6279;
    public float field_6251, field_6229;

    public class_1309(class_638 world, String name) {
        super(world, name);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        // This stub clamps health to 0..20, while the game clamps it to the entity's own maximum
        // health.
        this.health = class_3532.method_15363(health, 0, 20);
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    public Collection<class_1293> method_6026() {
        return effects.values();
    }

    public class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect);
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public void method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
    }

    public boolean method_5767() {
        return method_6059(class_1294.field_5905);
    }

    public boolean method_6101() {
        return feetBlock().equals("ladder");
    }

    public boolean method_6057(class_1297 other) {
        return field_6002.method_17742(method_33571(), other.method_33571()).method_17783() == class_239.class_240.field_1333;
    }

    /**
     * This stub ignores hand and fixes the restart threshold at 3, whereas the game stores the
     * hand and uses half the swing duration.
     */
    public void method_6104(class_1268 hand) {
        if (!field_6252 || field_6279 >= 3 || field_6279 < 0) {
            field_6279 = -1;
            field_6252 = true;
        }
    }

    public float method_6055(float tickDelta) {
        float d = field_6251 - field_6229;
        if (d < 0) d++;
        return field_6229 + d * tickDelta;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(e -> --e.duration <= 0);
        field_6229 = field_6251;
        if (field_6252 && ++field_6279 >= 6) {
            field_6279 = 0;
            field_6252 = false;
        } else if (!field_6252) {
            field_6279 = 0;
        }
        field_6251 = field_6279 / 6f;
    }
}
