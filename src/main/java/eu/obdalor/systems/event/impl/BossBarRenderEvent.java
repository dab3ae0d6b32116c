/*
 * Carries the matrix stack and boss bar HUD object for one boss bar render. It adds a vertical
 * offset that starts at 0 and that handlers may change through setYOffset. It also keeps its own
 * cancel flag, starting false, which cancel() raises and the overridden isCancelled() reports.
 */
package eu.obdalor.systems.event.impl;

import eu.obdalor.systems.event.Event;

import net.minecraft.class_337;
import net.minecraft.class_4587;

public class BossBarRenderEvent extends Event {
    private final class_4587 matrices;
    private final class_337 bossBarHud;
    private float yOffset;
    private boolean cancelled;

    public BossBarRenderEvent(class_4587 matrices, class_337 bossBarHud) {
        this.matrices = matrices;
        this.bossBarHud = bossBarHud;
        this.yOffset = 0;
        this.cancelled = false;
    }

    public class_4587 getMatrices() {
        return matrices;
    }

    public class_337 getBossBarHud() {
        return bossBarHud;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    @Override
    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
