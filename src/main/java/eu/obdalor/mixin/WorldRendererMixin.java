package eu.obdalor.mixin;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.impl.Render3DEvent;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public class WorldRendererMixin {

    // after the world is drawn and before the hand; the matrices hold the view rotation only
    @Inject(method = "method_22710", at = @At("TAIL"))
    private void triggerRender3DEvent(class_4587 matrices, float tickDelta, class_4184 camera, CallbackInfo ci) {
        Umbrella.getInstance().getEventManager().triggerEvent(new Render3DEvent(matrices, tickDelta));
    }
}
