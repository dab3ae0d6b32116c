// Stand-in for the game's class_759 (the first-person item renderer).
package net.minecraft;

import org.joml.Matrix4f;

public class class_759 {
    private final class_310 client;
    private final class_1799[] held = {class_1799.field_8037, class_1799.field_8037};
    private final float[] equip = {1, 1}, prevEquip = {1, 1};

    public class_759(class_310 client) {
        this.client = client;
    }

    public void method_3220() {
        class_746 p = client.field_1724;
        for (int h = 0; h < 2; h++) {
            class_1799 now = h == 0 ? p.method_6047() : p.method_6079();
            prevEquip[h] = equip[h];
            equip[h] += class_3532.method_15363((class_1799.method_7973(held[h], now) ? 1 : 0) - equip[h], -0.4f, 0.4f);
            if (equip[h] < 0.1f) held[h] = now;
        }
    }

    public void method_22976(float tickDelta, class_4587 matrices, class_746 player) {
        // The main hand is always drawn on the right arm and the off hand never swings, while the
        // game follows the player's main-arm setting and swings whichever hand was used.
        method_3228(class_1306.field_6183, player.method_6055(tickDelta), held[0], 1 - (prevEquip[0] + (equip[0] - prevEquip[0]) * tickDelta), matrices);
        method_3228(class_1306.field_6182, 0, held[1], 1 - (prevEquip[1] + (equip[1] - prevEquip[1]) * tickDelta), matrices);
    }

    public void method_3228(class_1306 arm, float swingProgress, class_1799 item, float equipProgress, class_4587 matrices) {
        matrices.method_22903();
        method_3224(matrices, arm, equipProgress);
        method_3217(matrices, arm, swingProgress);
        method_3233(item, matrices);
        matrices.method_22909();
    }

    void method_3224(class_4587 matrices, class_1306 arm, float equipProgress) {
        int i = arm == class_1306.field_6183 ? 1 : -1;
        matrices.method_46416(i * 0.56f, -0.52f + equipProgress * -0.6f, -0.72f);
    }

    void method_3217(class_4587 matrices, class_1306 arm, float swingProgress) {
        int i = arm == class_1306.field_6183 ? 1 : -1;
        float f = (float) Math.sin(swingProgress * swingProgress * Math.PI), g = (float) Math.sin(Math.sqrt(swingProgress) * Math.PI);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(i * (45 + f * -20)));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(i * g * -20));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(g * -80));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(i * -45));
    }

    /**
     * Draws one flat square for any non-empty item instead of the item's model.
     */
    void method_3233(class_1799 item, class_4587 matrices) {
        if (item.method_7960()) return;
        Matrix4f m = matrices.method_23760().method_23761();
        class_287 b = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        b.method_22918(m, 0, 0, 0).method_39415(-1);
        b.method_22918(m, 0, 0.4f, 0).method_39415(-1);
        b.method_22918(m, 0.4f, 0.4f, 0).method_39415(-1);
        b.method_22918(m, 0.4f, 0, 0).method_39415(-1);
        class_286.method_43433(b.method_60794());
    }
}
