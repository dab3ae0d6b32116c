/*
 * Cancellable event carrying the arm, swing progress, held item stack, equip progress and matrix
 * stack of one hand render. All are fixed at construction and read through Lombok getters, and
 * cancel() raises the flag inherited from EventCancellable.
 */
package eu.obdalor.systems.event.impl;

import eu.obdalor.systems.event.EventCancellable;

import lombok.Getter;

import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_4587;

@Getter
public class HandRenderEvent extends EventCancellable {
    private final class_1306 arm;
    private final float swingProgress;
    private final class_1799 itemStack;
    private final float equipProgress;
    private final class_4587 matrices;

    public HandRenderEvent(class_1306 arm, float swingProgress, class_1799 itemStack, float equipProgress, class_4587 matrices) {
        this.arm = arm;
        this.swingProgress = swingProgress;
        this.itemStack = itemStack;
        this.equipProgress = equipProgress;
        this.matrices = matrices;
    }
}
