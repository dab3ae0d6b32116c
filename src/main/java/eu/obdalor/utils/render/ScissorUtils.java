package eu.obdalor.utils.render;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayDeque;
import java.util.Deque;

import lombok.experimental.UtilityClass;

import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_4587;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * A clip stack. Each push clips to its rectangle, taken in the stack's local space and narrowed to
 * the clip around it; pop restores that outer clip, or none.
 */
@UtilityClass
public class ScissorUtils {
    // Clips in GUI pixels: {x1, y1, x2, y2}.
    private final Deque<float[]> CLIPS = new ArrayDeque<>();

    public void push(class_4587 matrices, float x, float y, float width, float height) {
        Matrix4f m = matrices.method_23760().method_23761();
        float[] clip = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < 4; i++) {
            Vector3f p = m.transformPosition(i % 2 == 0 ? x : x + width, i < 2 ? y : y + height, 0, new Vector3f());
            clip[0] = Math.min(clip[0], p.x);
            clip[1] = Math.min(clip[1], p.y);
            clip[2] = Math.max(clip[2], p.x);
            clip[3] = Math.max(clip[3], p.y);
        }
        float[] outer = CLIPS.peek();
        if (outer != null) {
            clip[0] = Math.max(clip[0], outer[0]);
            clip[1] = Math.max(clip[1], outer[1]);
            clip[2] = Math.max(clip[0], Math.min(clip[2], outer[2]));
            clip[3] = Math.max(clip[1], Math.min(clip[3], outer[3]));
        }
        CLIPS.push(clip);
        apply(clip);
    }

    public void pop() {
        CLIPS.pop();
        float[] outer = CLIPS.peek();
        if (outer == null) RenderSystem.disableScissor();
        else apply(outer);
    }

    // The window's scissor box counts framebuffer pixels from the bottom-left corner.
    private void apply(float[] clip) {
        class_1041 window = class_310.method_1551().method_22683();
        double scale = window.method_4495();
        int x1 = (int) Math.round(clip[0] * scale), x2 = (int) Math.round(clip[2] * scale);
        int y1 = (int) Math.round(window.method_4506() - clip[3] * scale), y2 = (int) Math.round(window.method_4506() - clip[1] * scale);
        RenderSystem.enableScissor(x1, y1, x2 - x1, y2 - y1);
    }
}
