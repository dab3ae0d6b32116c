// Stand-in for the game's class_761 (the world renderer: other visible players as quads).
package net.minecraft;

import org.joml.Matrix4f;

/**
 * Draws only the other visible players, each as one flat quad at its interpolated position, where
 * the game's world renderer draws the whole scene.
 */
public class class_761 {
    private final class_310 client;

    public class_761(class_310 client) {
        this.client = client;
    }

    public void method_22710(class_4587 matrices, float tickDelta, class_4184 camera) {
        Matrix4f m = matrices.method_23760().method_23761();
        class_243 c = camera.method_19326();
        class_287 b = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        for (class_742 p : client.field_1687.method_18456()) {
            if (p == client.field_1724 || p.method_5767()) continue;
            float x = (float) (p.field_6014 + (p.x - p.field_6014) * tickDelta - c.field_1352);
            float y = (float) (p.field_6036 + (p.y - p.field_6036) * tickDelta - c.field_1351);
            float z = (float) (p.field_5969 + (p.z - p.field_5969) * tickDelta - c.field_1350);
            float w = p.method_17681() / 2, h = p.method_17682();
            b.method_22918(m, x - w, y, z).method_39415(-1);
            b.method_22918(m, x + w, y, z).method_39415(-1);
            b.method_22918(m, x + w, y + h, z).method_39415(-1);
            b.method_22918(m, x - w, y + h, z).method_39415(-1);
        }
        class_9801 built = b.method_60794();
        if (built != null) class_286.method_43433(built);
    }
}
