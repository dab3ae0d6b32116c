package eu.obdalor.systems.event.impl;

import eu.obdalor.systems.event.Event;

import lombok.Getter;

import net.minecraft.class_4587;

/**
 * Fired once per frame after the world; the matrices are camera-relative (view rotation only).
 */
@Getter
public class Render3DEvent extends Event {
    private final class_4587 matrices;
    private final float tickDelta;

    public Render3DEvent(class_4587 matrices, float tickDelta) {
        this.matrices = matrices;
        this.tickDelta = tickDelta;
    }
}
