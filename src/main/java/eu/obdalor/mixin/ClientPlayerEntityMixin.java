/*
 * Fires a new ClientPlayerTickEvent at the start of each method_5773 call on class_746, before the
 * original body runs.
 */
package eu.obdalor.mixin;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.impl.ClientPlayerTickEvent;

import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public class ClientPlayerEntityMixin {

    @Inject(method = "method_5773", at = @At("HEAD"))
    public void triggerTickEvent(CallbackInfo ci) {
        Umbrella.getInstance().getEventManager().triggerEvent(new ClientPlayerTickEvent());
    }
}
