/*
 * Draws single quads straight away. drawRect and drawGradient build a four-vertex colour quad with
 * the stack's top matrix and pass it to drawColored, which sets its program, enables blending,
 * draws through submit and then disables blending. drawImage builds a textured quad the same way,
 * binds the texture and its program, and draws without changing blending. Each buffer is started
 * on the class's own tessellator and drawn as soon as it is filled.
 */
package eu.obdalor.utils.render;

import com.mojang.blaze3d.systems.RenderSystem;

import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.shader.GlProgram;

import lombok.experimental.UtilityClass;

import net.minecraft.class_10142;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

@UtilityClass
public class DrawUtils {
    public GlProgram blurProgram;
    // Its own tessellator, so drawing an image never restarts a buffer a caller still has open on
    // the shared one.
    private final class_289 TESSELLATOR = new class_289();

    public void initializeShaders() {
        GlProgram.loadAndSetupPrograms();
    }

    public void drawSetup() {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
    }

    public void drawEnd() {
        RenderSystem.disableBlend();
    }

    public void drawRect(class_4587 matrices, float x, float y, float width, float height, ColorRGBA color) {
        int argb = color.getRGB();
        // Fully transparent colours are skipped. The top byte of getRGB is alpha, so withAlpha(0)
        // draws nothing.
        if (argb >>> 24 != 0) drawGradient(matrices, x, y, width, height, argb, argb, argb, argb);
    }

    // One quad with a colour per corner, clockwise from the top-left.
    public void drawGradient(class_4587 matrices, float x, float y, float width, float height, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        Matrix4f m = matrices.method_23760().method_23761();
        class_287 buffer = TESSELLATOR.method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        // Vertices are added in the order top-left, bottom-left, bottom-right, top-right, so each
        // colour argument lands on the corner it names.
        buffer.method_22918(m, x, y, 0).method_39415(topLeft);
        buffer.method_22918(m, x, y + height, 0).method_39415(bottomLeft);
        buffer.method_22918(m, x + width, y + height, 0).method_39415(bottomRight);
        buffer.method_22918(m, x + width, y, 0).method_39415(topRight);
        drawColored(buffer);
    }

    // Draws a position-colour buffer with blending.
    public void drawColored(class_287 buffer) {
        RenderSystem.setShader(class_10142.field_53876);
        // Blending is switched on for this draw and off after it, whatever its state was before.
        drawSetup();
        submit(buffer);
        drawEnd();
    }

    // Draws now with the texture on unit 0 and the textured program; blending is left to the caller.
    public void drawImage(class_4587 matrices, class_2960 texture, float x, float y, double z, float width, float height, ColorRGBA color) {
        class_287 buffer = TESSELLATOR.method_60827(class_293.class_5596.field_27382, class_290.field_1575);
        drawImage(matrices, buffer, x, y, z, width, height, color);
        // The texture and program must be set before submit draws the buffer.
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShader(class_10142.field_53880);
        submit(buffer);
    }

    public void drawImage(class_4587 matrices, class_287 buffer, float x, float y, double z, float width, float height, ColorRGBA color) {
        Matrix4f m = matrices.method_23760().method_23761();
        int argb = color.getRGB();
        // Texture coordinates from 0 to 1 on both axes map the whole texture onto the quad, and
        // the same colour is given to each vertex.
        buffer.method_22918(m, x, y, (float) z).method_22913(0, 0).method_39415(argb);
        buffer.method_22918(m, x, y + height, (float) z).method_22913(0, 1).method_39415(argb);
        buffer.method_22918(m, x + width, y + height, (float) z).method_22913(1, 1).method_39415(argb);
        buffer.method_22918(m, x + width, y, (float) z).method_22913(1, 0).method_39415(argb);
    }

    public void submit(class_287 buffer) {
        class_9801 built = buffer.method_60794();
        // If building the buffer yields nothing, nothing is drawn.
        if (built != null) class_286.method_43433(built);
    }
}
