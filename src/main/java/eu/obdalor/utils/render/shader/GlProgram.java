package eu.obdalor.utils.render.shader;

import com.mojang.blaze3d.systems.RenderSystem;

import eu.obdalor.utils.render.DrawUtils;

import net.minecraft.class_10142;
import net.minecraft.class_10156;

/**
 * A program over one of the host's built-in shaders. The blur itself is the translucent
 * rectangle UIContext.drawBlurredRect draws; the HUD pass only binds the program.
 */
public class GlProgram {
    private final class_10156 shader;

    public GlProgram(class_10156 shader) {
        this.shader = shader;
    }

    // Replaces the programs on every resource reload.
    public static void loadAndSetupPrograms() {
        DrawUtils.blurProgram = new GlProgram(class_10142.field_53876);
    }

    public void draw() {
        RenderSystem.setShader(shader);
    }
}
