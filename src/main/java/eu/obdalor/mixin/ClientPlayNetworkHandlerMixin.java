/*
 * Runs at the head of class_634.method_45729 with the outgoing text and shows it to listeners as a
 * ChatMessageEvent. The original call is cancelled when the event comes back cancelled.
 */
package eu.obdalor.mixin;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.impl.ChatMessageEvent;

import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {

    // the player's outgoing chat line; a cancelled event (a ".cfg" command) is not sent
    @Inject(method = "method_45729", at = @At("HEAD"), cancellable = true)
    private void triggerChatMessageEvent(String message, CallbackInfo ci) {
        final ChatMessageEvent event = new ChatMessageEvent(message);
        Umbrella.getInstance().getEventManager().callEvent(event);
        if (event.isCancelled()) {
            // Cancelling at HEAD skips the whole method body, so none of it runs for that text.
            ci.cancel();
        }
    }
}
