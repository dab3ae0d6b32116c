/*
 * Hooks the return of class_758.method_3211 and wraps the computed fog's end and colour in a
 * FogEvent for listeners. When a listener cancels it, the returned fog is swapped for one built
 * from the event's values.
 */
package eu.obdalor.mixin;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.impl.FogEvent;

import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_758;
import net.minecraft.class_9958;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_758.class)
public class BackgroundRendererMixin {

    // a cancelled event sets the fog end and colour; the start follows from the end as in the game
    @Inject(method = "method_3211", at = @At("RETURN"), cancellable = true)
    private static void triggerFogEvent(class_4184 camera, float viewDistance, float tickDelta, CallbackInfoReturnable<class_9958> cir) {
        final class_9958 fog = cir.getReturnValue();
        // Listeners edit this object in place. Only cancelling makes their distance and colour
        // take effect.
        final FogEvent fogEvent = new FogEvent(fog.end(), fog.color());
        Umbrella.getInstance().getEventManager().callEvent(fogEvent);
        if (fogEvent.isCancelled()) {
            float end = fogEvent.getDistance();
            // The start is the end minus method_15363(end / 10, 4, 64), so the gap follows the new
            // end and the game's own start is dropped.
            cir.setReturnValue(new class_9958(end - class_3532.method_15363(end / 10, 4, 64), end, fogEvent.getColor()));
        }
    }
}
