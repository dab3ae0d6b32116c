// Stand-in for the game's class_1297 (an entity: position, rotation, velocity, flags).
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_1297 {
    public final class_638 field_6002;
    final String name;
    private final UUID uuid;
    public double field_6014, field_6036, field_5969;
    double x, y, z;
    public float field_6031, field_5965;
    class_243 velocity = class_243.field_1353;
    boolean sprinting, sneaking, removed;

    public class_1297(class_638 world, String name) {
        field_6002 = world;
        this.name = name;
        // The game gives each entity a random UUID; this stub derives it from the name, so equal
        // names give equal UUIDs.
        uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Eye height is fixed at 1.62 in this stub, while the game's depends on entity type and pose,
     * such as sneaking.
     */
    public class_243 method_33571() {
        return new class_243(x, y + 1.62, z);
    }

    public class_243 method_5720() {
        double p = Math.toRadians(field_5965), w = Math.toRadians(field_6031);
        return new class_243(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    /**
     * This stub ignores includeFluids, whereas the game uses it to decide whether fluids stop the
     * ray.
     */
    public class_239 method_5745(double distance, float tickDelta, boolean includeFluids) {
        class_243 eye = new class_243(field_6014 + (x - field_6014) * tickDelta,
                field_6036 + (y - field_6036) * tickDelta + 1.62, field_5969 + (z - field_5969) * tickDelta);
        return field_6002.method_17742(eye, eye.method_1019(method_5720().method_1021(distance)));
    }

    public float method_5739(class_1297 other) {
        return (float) method_19538().method_1022(other.method_19538());
    }

    public float method_17681() {
        return 0.6f;
    }

    public float method_17682() {
        return 1.8f;
    }

    public class_238 method_5829() {
        double w = method_17681() / 2;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    String feetBlock() {
        return field_6002.method_8320(class_2338.method_49638(method_19538())).toString();
    }

    public boolean method_5799() {
        return feetBlock().equals("water");
    }

    public boolean method_5771() {
        return feetBlock().equals("lava");
    }

    public boolean method_24828() {
        return Math.abs(y - Math.floor(y)) < 1e-6
                && !field_6002.method_8320(new class_2338((int) Math.floor(x), (int) y - 1, (int) Math.floor(z))).method_26215();
    }

    public class_243 method_18798() {
        return velocity;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        System.out.println("[sound] " + sound.method_14833() + " " + volume + " " + pitch);
    }

    public void method_5773() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
    }
}
