/*
 * Raises a RecPacketEvent at the start of the static method_10759 for every incoming packet and
 * its listener. If any subscriber cancels the event, the injection cancels the call, so the rest
 * of that method body is skipped for the packet.
 */
package eu.obdalor.mixin;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.impl.RecPacketEvent;
import eu.obdalor.utils.interfaces.IMinecraft;

import net.minecraft.class_2535;
import net.minecraft.class_2547;
import net.minecraft.class_2596;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2535.class)
public class ClientConnectionMixin implements IMinecraft {

    @Unique
    private static boolean stackOverflowFix;

    /**
     * Injects at HEAD with cancellable set, which lets ci.cancel() return before the original body
     * runs.
     */
    @Inject(method = "method_10759", at = @At("HEAD"), cancellable = true)
    private static <T extends class_2547> void triggerReceivePacketEvent(class_2596<T> packet, class_2547 listener, CallbackInfo ci) {
        final RecPacketEvent receivePacketEvent = new RecPacketEvent(packet);
        Umbrella.getInstance().getEventManager().triggerEvent(receivePacketEvent);
        if (receivePacketEvent.isCancelled()) {
            ci.cancel();
        }
    }
}
