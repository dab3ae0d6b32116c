/*
 * Tracks one target through the shared TargetManager and draws a marker at it. On each client
 * tick, the press edge of mc.field_1690.field_1886 sets the target to the class_1309 hit by
 * mc.field_1765, and a target that fails method_5805 or lies beyond the distance slider is reset.
 * Each Render3DEvent reads getLivingTarget, interpolates its position by tick delta, offsets the
 * matrices by that minus the camera position, and emits a line box or a 49-vertex ring in the
 * chosen colour. Disabling unsubscribes, resets the manager and clears the press state.
 */
package eu.obdalor.systems.module.impl.visual;

import com.mojang.blaze3d.systems.RenderSystem;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.ClientPlayerTickEvent;
import eu.obdalor.systems.event.impl.Render3DEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.ColorSetting;
import eu.obdalor.systems.module.setting.impl.ModeSetting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;
import eu.obdalor.systems.target.TargetManager;
import eu.obdalor.utils.render.DrawUtils;
import eu.obdalor.utils.render.UTL;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.threed.Draw3DUtils;

import net.minecraft.class_10142;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_3966;
import net.minecraft.class_4587;

@ModuleInfo(name = "Target ESP", category = ModuleCategory.VISUALS)
public class TargetESP extends BaseModule {

    private final ColorSetting color = new ColorSetting(this, "Цвет").color(Colors.ACCENT);

    private final ModeSetting mode = new ModeSetting(this, "Режим");
    /**
     * Selected on creation; the render path only asks box.isSelected, so any other selection draws
     * the ring.
     */
    private final ModeSetting.Value box = new ModeSetting.Value(mode, "Бокс").select();
    private final ModeSetting.Value ring = new ModeSetting.Value(mode, "Кольцо");

    private final SliderSetting distance = new SliderSetting(this, "Дистанция")
            .min(5f).max(64f).step(1f).currentValue(16f);

    /**
     * Key state from the previous tick, so a target is set only on the tick the key goes from up
     * to down, not on every held tick.
     */
    private boolean wasAttacking = false;

    // the living entity last hit becomes the target; it is dropped when it dies or leaves the range
    private final EventListener<ClientPlayerTickEvent> onTick = event -> {
        if (!isEnabled() || mc.field_1724 == null) return;
        TargetManager targets = Umbrella.getInstance().getTargetManager();

        boolean attacking = mc.field_1690.field_1886.method_1434();
        // The hit entity must also differ from mc.field_1724, so that entity never becomes its own
        // target.
        if (attacking && !wasAttacking && mc.field_1765 instanceof class_3966 hit
                && hit.method_17782() instanceof class_1309 living && living != mc.field_1724) {
            targets.setCurrentTarget(living);
        }
        wasAttacking = attacking;

        class_1297 target = targets.getCurrentTarget();
        // method_5739 is compared to the slider directly: at the default 16, a target at 16.5 is
        // reset and one at 16 is kept.
        if (target != null && (!target.method_5805() || mc.field_1724.method_5739(target) > distance.getCurrentValue())) {
            targets.reset();
        }
    };

    private final EventListener<Render3DEvent> onRender3D = event -> {
        class_1309 target = Umbrella.getInstance().getTargetManager().getLivingTarget();
        // With no living target nothing is pushed and no render state is touched.
        if (!isEnabled() || target == null) return;

        class_243 cam = mc.field_1773.method_19418().method_19326();
        // Blends the entity's field_6014, field_6036, field_5969 with its method_23317,
        // method_23318, method_23321 values by event.getTickDelta.
        class_243 pos = UTL.getInterpolatedPos(
                new class_243(target.field_6014, target.field_6036, target.field_5969),
                new class_243(target.method_23317(), target.method_23318(), target.method_23321()),
                event.getTickDelta()
        );
        // w is half of method_17681 and h is method_17682; for 0.6 and 1.8 the box spans -0.3 to
        // 0.3 across and 0 to 1.8 up.
        float w = target.method_17681() / 2f, h = target.method_17682();

        class_4587 ms = event.getMatrices();
        // method_22903 here and method_22909 after submit bracket the camera-relative offset.
        ms.method_22903();
        ms.method_22904(pos.field_1352 - cam.field_1352, pos.field_1351 - cam.field_1351, pos.field_1350 - cam.field_1350);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Cull and blend are switched back on and off with enableCull and disableBlend once the
        // buffer is submitted.
        RenderSystem.disableCull();
        RenderSystem.setShader(class_10142.field_53876);

        class_287 buffer;
        if (box.isSelected()) {
            buffer = RenderSystem.renderThreadTesselator().method_60827(class_293.class_5596.field_29344, class_290.field_1576);
            Draw3DUtils.renderOutlinedBox(ms, buffer, new class_238(-w, 0, -w, w, h, w), color.getColor());
        } else {
            buffer = RenderSystem.renderThreadTesselator().method_60827(class_293.class_5596.field_29345, class_290.field_1576);
            // i runs 0 to 48 inclusive, 49 vertices, so the last one repeats the angle of the
            // first; the radius is w * 1.5 at height h / 2.
            for (int i = 0; i <= 48; i++) {
                double angle = 2.0 * Math.PI * i / 48;
                buffer.method_22918(ms.method_23760().method_23761(), (float) (Math.sin(angle) * w * 1.5),
                        h / 2f, (float) (Math.cos(angle) * w * 1.5)).method_39415(color.getColor().getRGB());
            }
        }
        DrawUtils.submit(buffer);

        ms.method_22909();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    };

    @Override
    public void initSettings() {
        setDescription("§7Подсвечивает последнюю цель, по которой вы ударили.");
    }

    @Override
    public void onEnable() {
        super.onEnable();
        Umbrella.getInstance().getEventManager().subscribe(this);
    }

    @Override
    public void onDisable() {
        super.onDisable();
        Umbrella.getInstance().getEventManager().unsubscribe(this);
        Umbrella.getInstance().getTargetManager().reset();
        wasAttacking = false;
    }
}
