/*
 * Turns HUD rendering into three events. PreHudRenderEvent fires at the start of method_1753 and
 * PostHudRenderEvent at its return, and HudRenderEvent fires at the end of method_55805 after an
 * optional blur pass. Each handler wraps the vanilla context in a fresh UIContextManager, and each
 * passes tickCounter.method_60637(false) with the event.
 */
package eu.obdalor.mixin;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.impl.HudRenderEvent;
import eu.obdalor.systems.event.impl.PostHudRenderEvent;
import eu.obdalor.systems.event.impl.PreHudRenderEvent;
import eu.obdalor.systems.framework.draw.UIContextManager;
import eu.obdalor.utils.interfaces.IMinecraft;
import eu.obdalor.utils.render.DrawUtils;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudMixin {
    /**
     * HEAD runs before any of the method's own drawing, so listeners to this event draw beneath
     * it.
     */
    @Inject(method = "method_1753", at = @At("HEAD"))
    public void triggerPreHudRenderEvent(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        final UIContextManager customDrawContext = UIContextManager.of(context);
        Umbrella.getInstance().getEventManager().triggerEvent(new PreHudRenderEvent(customDrawContext, tickCounter.method_60637(false)));
    }

    /**
     * RETURN fires on every return path of method_1753, so this event follows all of that method's
     * drawing.
     */
    @Inject(method = "method_1753", at = @At("RETURN"))
    public void triggerPostHudRenderEvent(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        final UIContextManager customDrawContext = UIContextManager.of(context);
        Umbrella.getInstance().getEventManager().triggerEvent(new PostHudRenderEvent(customDrawContext, tickCounter.method_60637(false)));
    }

    @Inject(method = "method_55805", at = @At("TAIL"))
    private void triggerHudRenderEvent(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        final UIContextManager customDrawContext = UIContextManager.of(context);
        // The blur pass is skipped if mc, mc.method_1522() or DrawUtils.blurProgram is null.
        // blurProgram stays null until shaders are set up.
        if (IMinecraft.mc != null && IMinecraft.mc.method_1522() != null && DrawUtils.blurProgram != null) {
            DrawUtils.blurProgram.draw();
        }
        // Fired after the blur pass, so anything listeners draw is issued after the blur.
        Umbrella.getInstance().getEventManager().triggerEvent(new HudRenderEvent(customDrawContext, tickCounter.method_60637(false)));
    }
}
