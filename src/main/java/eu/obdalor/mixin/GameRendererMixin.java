/*
 * Lets an AspectRatioEvent replace the projection matrix returned by method_22973. After the
 * original has built its matrix, the event is called. If it comes back cancelled, a new matrix is
 * built from the method's zoom fields and the event's ratio and returned instead.
 */
package eu.obdalor.mixin;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.impl.AspectRatioEvent;

import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public abstract class GameRendererMixin {

    @Shadow @Final private float field_4005;
    @Shadow @Final private float field_3988;
    @Shadow @Final private float field_4004;
    @Shadow public abstract float method_32796();

    /**
     * Injecting at TAIL means the original matrix is always computed first, and it is replaced
     * only when the event is cancelled.
     */
    @Inject(method = "method_22973", at = @At("TAIL"), cancellable = true)
    public void getBasicProjectionMatrixHook(float fovDegrees, CallbackInfoReturnable<Matrix4f> cir) {
        final AspectRatioEvent aspectRatioEvent = new AspectRatioEvent();
        Umbrella.getInstance().getEventManager().callEvent(aspectRatioEvent);
        if (aspectRatioEvent.isCancelled()) {
            // Starts from an identity matrix; translation and scale are applied only when
            // field_4005 differs from 1.0.
            Matrix4f matrix4f = new Matrix4f();
            if (this.field_4005 != 1.0F) {
                matrix4f.translate(this.field_3988, -this.field_4004, 0.0F);
                matrix4f.scale(this.field_4005, this.field_4005, 1.0F);
            }

            // use the aspect ratio supplied by the event
            matrix4f.perspective(fovDegrees * 0.017453292F, aspectRatioEvent.getRatio(), 0.05F, this.method_32796());
            cir.setReturnValue(matrix4f);
        }
    }
}
