/*
 * Flushes batched rectangle geometry with a fixed shader. The build runs between DrawUtils setup
 * and teardown, and the shared active batch is then cleared if it still points here.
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
public class RectBatching extends Batching {
    private final class_4587 matrices;

    public RectBatching(class_293 vertexFormat, class_4587 matrices) {
        super(vertexFormat);
        this.matrices = matrices;
    }

    @Override
    public void draw() {
        RenderSystem.setShader(class_10142.field_53876);

        // Setup runs after the shader is chosen and before build().
        DrawUtils.drawSetup();
        build();
        DrawUtils.drawEnd();

        if (active == this) active = null;
    }
}
