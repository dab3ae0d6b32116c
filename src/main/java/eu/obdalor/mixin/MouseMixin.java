/*
 * At the head of class_312.method_1601, forwards each button action on the game's window as a
 * MouseEvent of button and action. The modifier bits are dropped.
 */
package eu.obdalor.mixin;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.impl.MouseEvent;
import eu.obdalor.utils.interfaces.IMinecraft;

import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public class MouseMixin {

    /**
     * Not cancellable, so a cancelled MouseEvent changes nothing here.
     */
    @Inject(method = "method_1601", at = @At("HEAD"))
    private void triggerMouseEvent(long window, int button, int action, int mods, CallbackInfo ci) {
        if (window == IMinecraft.mc.method_22683().method_4490()) {
            Umbrella.getInstance().getEventManager().triggerEvent(new MouseEvent(button, action));
        }
    }
}
