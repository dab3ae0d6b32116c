/*
 * At the head of class_309.method_1466, forwards every key action on the game's own window to
 * listeners as a KeyPressEvent of action and key code.
 */
package eu.obdalor.mixin;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.impl.KeyPressEvent;
import eu.obdalor.utils.interfaces.IMinecraft;

import net.minecraft.class_309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class KeyboardMixin {

    /**
     * Not cancellable, so cancelling the event cannot stop the key reaching the game.
     */
    @Inject(method = "method_1466", at = @At("HEAD"))
    private void triggerKeyPressEvent(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        if (window == IMinecraft.mc.method_22683().method_4490()) {
            Umbrella.getInstance().getEventManager().triggerEvent(new KeyPressEvent(action, key));
        }
    }
}
