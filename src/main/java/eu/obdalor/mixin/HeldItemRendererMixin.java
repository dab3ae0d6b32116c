/*
 * Replaces the call to method_3217 inside class_759.method_3228 with a handler that fires a
 * HandRenderEvent. The event carries the arm, swing progress, item, equip progress and matrix
 * stack, and the original call is made only if no listener cancelled.
 */
package eu.obdalor.mixin;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.impl.HandRenderEvent;

import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {

    /**
     * Shadowed so the handler can still make the original call on this renderer.
     */
    @Shadow abstract void method_3217(class_4587 matrices, class_1306 arm, float swingProgress);

    /**
     * Fires in place of the swing offset, after the equip offset; a cancelled event skips the game's
     * swing offset.
     */
    @Redirect(
            method = "method_3228",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_759;method_3217(Lnet/minecraft/class_4587;Lnet/minecraft/class_1306;F)V"
            )
    )
    private void triggerHandRenderEvent(class_759 renderer, class_4587 matrices, class_1306 arm, float swingProgress,
                                        class_1306 handArm, float handSwing, class_1799 item, float equipProgress, class_4587 handMatrices) {
        // The redirect gets the target call's arguments first and then method_3228's own. Only
        // item and equipProgress come from the latter.
        final HandRenderEvent event = new HandRenderEvent(arm, swingProgress, item, equipProgress, matrices);
        Umbrella.getInstance().getEventManager().callEvent(event);
        if (!event.isCancelled()) {
            method_3217(matrices, arm, swingProgress);
        }
    }
}
