// Stand-in for the game's class_4184 (the camera at the player's eyes).
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private final Quaternionf rotation = new Quaternionf();
    private class_243 pos = class_243.field_1353;
    private float yaw, pitch;

    public void method_19321(class_1297 entity, float tickDelta) {
        // Eye height is a fixed 1.62, while the game's camera takes the entity's own eye height,
        // which drops when sneaking.
        pos = new class_243(entity.field_6014 + (entity.x - entity.field_6014) * tickDelta,
                entity.field_6036 + (entity.y - entity.field_6036) * tickDelta + 1.62,
                entity.field_5969 + (entity.z - entity.field_5969) * tickDelta);
        yaw = entity.field_6031;
        pitch = entity.field_5965;
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), (float) -Math.toRadians(pitch), 0);
    }

    public class_243 method_19326() {
        return pos;
    }

    public Quaternionf method_23767() {
        return rotation;
    }

    public float method_19329() {
        return pitch;
    }

    public float method_19330() {
        return yaw;
    }
}
