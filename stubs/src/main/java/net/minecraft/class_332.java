// Stand-in for the game's class_332 (the draw context: fills become quads, texts are recorded).
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_332 {
    protected final class_310 client;
    private final class_4587 matrices;
    private final List<String> recorded;

    public class_332(class_310 client) {
        this.client = client;
        matrices = new class_4587();
        recorded = new ArrayList<>();
    }

    public class_332(class_332 other) {
        client = other.client;
        matrices = other.matrices;
        recorded = other.recorded;
    }

    public List<String> recorded() {
        return recorded;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public int method_51421() {
        return client.method_22683().method_4486();
    }

    public int method_51443() {
        return client.method_22683().method_4502();
    }

    /**
     * Corners are used in the order given and the scissor box is ignored, while the game's fill
     * first sorts them into min-max order.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Matrix4f m = matrices.method_23760().method_23761();
        class_287 b = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        b.method_22918(m, x1, y1, 0).method_39415(color);
        b.method_22918(m, x1, y2, 0).method_39415(color);
        b.method_22918(m, x2, y2, 0).method_39415(color);
        b.method_22918(m, x2, y1, 0).method_39415(color);
        class_286.method_43433(b.method_60794());
        Vector3f a = m.transformPosition(x1, y1, 0, new Vector3f()), c = m.transformPosition(x2, y2, 0, new Vector3f());
        recorded.add(String.format(Locale.ROOT, "fill %d %d %d %d %08x", Math.round(a.x), Math.round(a.y), Math.round(c.x), Math.round(c.y), color));
    }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        Vector3f p = matrices.method_23760().method_23761().transformPosition(x, y, 0, new Vector3f());
        int[] box = RenderSystem.scissorBox;
        if (box != null) {
            class_1041 w = client.method_22683();
            double px = p.x * w.method_4495(), py = w.method_4506() - p.y * w.method_4495();
            // Drops the whole text when its start point is outside the scissor box, where the game
            // clips pixels and shows partly visible text.
            if (px < box[0] || px > box[0] + box[2] || py < box[1] || py > box[1] + box[3]) return x + renderer.method_1727(text);
        }
        recorded.add(String.format(Locale.ROOT, "text %d %d %08x %s", Math.round(p.x), Math.round(p.y), color, text));
        return x + renderer.method_1727(text);
    }
}
