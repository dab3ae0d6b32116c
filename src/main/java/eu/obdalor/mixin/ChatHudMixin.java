/*
 * Lets event listeners rewrite chat text before it is added. The message's plain string goes into
 * a ChatMessageEvent; if a listener changed it, a new literal text replaces the original,
 * otherwise the original object is kept.
 */
package eu.obdalor.mixin;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.impl.ChatMessageEvent;

import net.minecraft.class_2561;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(class_338.class)
public class ChatHudMixin {
    /**
     * Replaces argument 0 of the addMessage call made inside method_1812.
     */
    @ModifyArg(
            method = "method_1812",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_338;addMessage(Lnet/minecraft/class_2561;I)V"
            ),
            index = 0
    )
    private class_2561 onAddMessage(class_2561 message) {
        try {
            // Only the flattened string goes to listeners, so inner formatting of the original is
            // not available to them.
            final ChatMessageEvent event = new ChatMessageEvent(message.getString());
            Umbrella.getInstance().getEventManager().callEvent(event);
            if (event.getMessage().equals(event.getOriginalMessage())) {
                // Returning the original keeps all its formatting intact when no listener made a
                // change.
                return message;
            } else {
                // The new text gets the original's top-level style through method_10866, but any
                // per-part styling of the original is lost.
                return class_2561.method_43470(event.getMessage()).method_10862(message.method_10866());
            }
        } catch (Exception e) {
            // Any listener failure is printed, and the unchanged message is used.
            e.printStackTrace();
        }
        return message;
    }
}
