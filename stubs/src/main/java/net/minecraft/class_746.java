// Stand-in for the game's class_746 (the local player: walks, jumps and sneaks from the key bindings).
package net.minecraft;

public class class_746 extends class_742 {
    public final class_634 field_3944;
    private final class_310 client;

    public class_746(class_310 client, class_638 world, class_634 networkHandler, String name) {
        super(world, name);
        this.client = client;
        field_3944 = networkHandler;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_315 o = client.field_1690;
        float f = (o.field_1894.method_1434() ? 1 : 0) - (o.field_1881.method_1434() ? 1 : 0);
        float s = (o.field_1913.method_1434() ? 1 : 0) - (o.field_1849.method_1434() ? 1 : 0);
        method_5660(o.field_1832.method_1434());
        if (o.field_1867.method_1434() && f > 0) sprinting = true;
        if (f <= 0 || sneaking) sprinting = false;
        // Movement is a simplified model with no acceleration or friction; the only collision is
        // landing on the block below while falling, and walls are never checked.
        double speed = (sprinting ? 0.28 : 0.216) * (sneaking ? 0.3 : 1) / Math.max(1, Math.hypot(f, s));
        double r = Math.toRadians(field_6031);
        double dx = (s * Math.cos(r) - f * Math.sin(r)) * speed, dz = (f * Math.cos(r) + s * Math.sin(r)) * speed;
        double vy = method_24828() ? (o.field_1903.method_1434() ? 0.42 : 0) : (velocity.field_1351 - 0.08) * 0.98;
        double ny = y + vy;
        if (vy < 0 && !field_6002.method_8320(new class_2338((int) Math.floor(x + dx), (int) Math.floor(ny), (int) Math.floor(z + dz))).method_26215()) {
            ny = Math.floor(ny) + 1;
            vy = 0;
        }
        method_5814(x + dx, ny, z + dz);
        velocity = new class_243(dx, vy, dz);
    }

    public void method_3137() {
        field_7512 = field_7498;
        client.method_1507(null);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        client.field_1705.method_1743().method_1812(message);
    }
}
