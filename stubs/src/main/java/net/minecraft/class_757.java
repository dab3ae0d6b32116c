// Stand-in for the game's class_757 (the game renderer: crosshair target and one frame).
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.Locale;
import org.joml.Matrix4f;

public class class_757 {
    private final class_310 client;
    private final float field_4005, field_3988, field_4004;
    private final class_4184 camera = new class_4184();
    final class_759 field_4012;
    // The console's drag draws frames that it does not print.
    public boolean printed = true;

    public class_757(class_310 client) {
        this.client = client;
        field_4005 = 1.0F;
        field_3988 = 0.0F;
        field_4004 = 0.0F;
        field_4012 = new class_759(client);
    }

    public class_4184 method_19418() {
        return camera;
    }

    public float method_32796() {
        return client.field_1690.method_42503().method_41753() * 16 * 4.0F;
    }

    public Matrix4f method_22973(float fovDegrees) {
        Matrix4f m = new Matrix4f();
        // The zoom is fixed at 1, so this branch never runs here.
        if (field_4005 != 1.0F) {
            m.translate(field_3988, -field_4004, 0.0F);
            m.scale(field_4005, field_4005, 1.0F);
        }
        class_1041 w = client.method_22683();
        return m.perspective(fovDegrees * 0.017453292F, (float) w.method_4489() / w.method_4506(), 0.05F, method_32796());
    }

    public void method_3190(float tickDelta) {
        class_746 p = client.field_1724;
        if (p == null || client.field_1687 == null) return;
        class_239 hit = p.method_5745(p.method_7337() ? 5.0 : 4.5, tickDelta, false);
        class_243 eye = p.method_33571(), end = eye.method_1019(p.method_5720().method_1021(3.0));
        double best = hit.method_17783() == class_239.class_240.field_1332 ? eye.method_1022(hit.method_17784()) : 3.0;
        client.field_1692 = null;
        // Only players are tested as crosshair targets, whereas the game's renderer considers
        // every entity in reach.
        for (class_742 e : client.field_1687.method_18456()) {
            if (e == p) continue;
            class_243 at = e.method_5829().method_992(eye, end).orElse(null);
            if (at != null && eye.method_1022(at) <= best) {
                best = eye.method_1022(at);
                hit = new class_3966(e, at);
                client.field_1692 = e;
            }
        }
        client.field_1765 = hit;
    }

    public void method_3192(class_9779 tickCounter, boolean tick) {
        class_286.drawn.clear();
        class_332 context = new class_332(client);
        boolean world = client.field_1687 != null && client.field_1724 != null;
        if (world) {
            method_3188(tickCounter);
            client.field_1705.method_1753(context, tickCounter);
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            class_312 mouse = client.field_1729;
            screen.method_25394(context, (int) mouse.scaled(mouse.method_1603()), (int) mouse.scaled(mouse.method_1604()), tickCounter.method_60637(false));
        }
        if (!printed) return;
        int fills = 0, vertices = 0;
        for (String s : context.recorded()) {
            if (s.startsWith("fill")) fills++;
            else System.out.println("[frame] " + s);
        }
        for (class_9801 b : class_286.drawn) vertices += b.vertexCount();
        if (world) {
            class_9958 fog = RenderSystem.getShaderFog();
            Matrix4f proj = RenderSystem.getProjectionMatrix();
            System.out.printf(Locale.ROOT, "[frame] fog %.1f %.1f %08x%n", fog.start(), fog.end(), fog.color());
            System.out.printf(Locale.ROOT, "[frame] aspect %.2f%n", proj.m11() / proj.m00());
        }
        System.out.println("[frame] fills " + fills + " draws " + class_286.drawn.size() + " vertices " + vertices);
    }

    public void method_3188(class_9779 tickCounter) {
        float tickDelta = tickCounter.method_60637(true);
        method_3190(tickDelta);
        camera.method_19321(client.field_1724, tickDelta);
        RenderSystem.setShaderFog(class_758.method_3211(camera, client.field_1690.method_42503().method_41753() * 16, tickDelta));
        RenderSystem.setProjectionMatrix(method_22973(client.field_1690.method_41808().method_41753()));
        class_4587 matrices = new class_4587();
        matrices.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(camera.method_19330() + 180.0F));
        client.field_1769.method_22710(matrices, tickDelta, camera);
        // No view bobbing or hurt tilt is applied before the world and the hands are drawn, unlike
        // in the game.
        method_3172(tickDelta);
    }

    /**
     * Always draws the hands, without the game's checks for camera perspective, a hidden HUD or
     * spectator mode.
     */
    void method_3172(float tickDelta) {
        field_4012.method_22976(tickDelta, new class_4587(), client.field_1724);
    }
}
