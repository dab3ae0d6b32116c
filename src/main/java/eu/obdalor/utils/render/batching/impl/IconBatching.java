/*
 * Flushes batched icon geometry with a fixed shader and blending enabled. It then binds texture 0
 * to slot 0 and releases the active batch.
 */
package eu.obdalor.utils.render.batching.impl;

import com.mojang.blaze3d.systems.RenderSystem;

import eu.obdalor.utils.render.DrawUtils;
import eu.obdalor.utils.render.batching.Batching;

import lombok.Getter;

import net.minecraft.class_10142;
import net.minecraft.class_293;
import net.minecraft.class_4587;

@Getter
public class IconBatching extends Batching {
    private final class_4587 matrices;

    public IconBatching(class_293 vertexFormat, class_4587 matrices) {
        super(vertexFormat);
        this.matrices = matrices;
    }

    @Override
    public void draw() {
        RenderSystem.setShader(class_10142.field_53880);
        RenderSystem.enableBlend();
        build();

        DrawUtils.drawEnd();
        // Binds texture id 0 to slot 0 after the flush, so the icon texture is not left bound
        // there.
        RenderSystem.setShaderTexture(0, 0);

        // The active batch is cleared only when it is still this one, so a batch created in the
        // meantime stays registered.
        if (Batching.active == this) Batching.active = null;
    }
}
