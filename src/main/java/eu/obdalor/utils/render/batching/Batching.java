/*
 * Base for batched drawing. Each instance opens a builder on the render-thread tesselator and
 * becomes the shared active batch; a subclass's draw() flushes the builder through build().
 */
package eu.obdalor.utils.render.batching;

import com.mojang.blaze3d.systems.RenderSystem;

import lombok.Getter;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_293;
import net.minecraft.class_9801;

@Getter
public abstract class Batching {
    @Getter
    protected class_287 builder;

    public Batching(class_293 vertexFormat) {
        builder = RenderSystem.renderThreadTesselator().method_60827(class_293.class_5596.field_27382, vertexFormat);
        // A newer batch replaces the active one without flushing the previous batch.
        active = this;
    }

    protected void build() {
        class_9801 builtBuffer = builder.method_60794();
        // When the builder returns null, nothing is drawn.
        if (builtBuffer != null) class_286.method_43433(builtBuffer);
    }

    public abstract void draw();

    @Getter protected static Batching active;
}
