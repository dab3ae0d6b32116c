/*
 * On each Render3DEvent, draws a predicted flight path and a small end box for every class_1684
 * entity in the client world. simulate steps the entity's current position and velocity tick by
 * tick, ray-testing each step against the world. The listener turns the points into a line strip
 * and an outlined box placed relative to the camera.
 */
package eu.obdalor.systems.module.impl.combat;

import com.mojang.blaze3d.systems.RenderSystem;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.Render3DEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.ColorSetting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;
import eu.obdalor.utils.render.DrawUtils;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.threed.Draw3DUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10142;
import net.minecraft.class_1297;
import net.minecraft.class_1684;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4587;

@ModuleInfo(name = "Prediction", category = ModuleCategory.COMBAT)
public class Prediction extends BaseModule {

    private final ColorSetting color = new ColorSetting(this, "Цвет").color(Colors.ACCENT);

    /**
     * Caps the simulated ticks, so with the default 150 a path holds at most 151 points.
     */
    private final SliderSetting maxTicks = new SliderSetting(this, "Макс. тиков")
            .min(20f).max(300f).step(10f).currentValue(150f);

    private final EventListener<Render3DEvent> onRender3D = event -> {
        // Returns before any render state changes when the module is off or either client field is
        // null.
        if (!isEnabled() || mc.field_1687 == null || mc.field_1724 == null) return;

        class_4587 ms = event.getMatrices();
        // Subtracted from every point, since the event's matrices carry only the view rotation.
        class_243 cam = mc.field_1773.method_19418().method_19326();
        int argb = color.getColor().getRGB();

        // Blending is on and culling off for these draws, and both are restored after the loop.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(class_10142.field_53876);

        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (!(entity instanceof class_1684)) continue;
            List<class_243> path = simulate(entity);

            class_287 strip = RenderSystem.renderThreadTesselator().method_60827(class_293.class_5596.field_29345, class_290.field_1576);
            for (class_243 p : path) {
                strip.method_22918(ms.method_23760().method_23761(), (float) (p.field_1352 - cam.field_1352),
                        (float) (p.field_1351 - cam.field_1351), (float) (p.field_1350 - cam.field_1350)).method_39415(argb);
            }
            DrawUtils.submit(strip);

            // The path always holds at least the start point, so the last index is valid.
            class_243 end = path.get(path.size() - 1);
            ms.method_22903();
            // Moving to the end point lets the box be a fixed cube of half-size 0.15 around the
            // origin.
            ms.method_22904(end.field_1352 - cam.field_1352, end.field_1351 - cam.field_1351, end.field_1350 - cam.field_1350);
            class_287 lines = RenderSystem.renderThreadTesselator().method_60827(class_293.class_5596.field_29344, class_290.field_1576);
            Draw3DUtils.renderOutlinedBox(ms, lines, new class_238(-0.15, -0.15, -0.15, 0.15, 0.15, 0.15), color.getColor());
            DrawUtils.submit(lines);
            // Popped per entity so each translate moves only one box.
            ms.method_22909();
        }

        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    };

    // Per tick: a block between this point and the next ends the flight there; otherwise move, drag 0.99, gravity 0.03.
    private List<class_243> simulate(class_1297 pearl) {
        List<class_243> path = new ArrayList<>();
        class_243 pos = pearl.method_19538();
        class_243 vel = pearl.method_18798();
        path.add(pos);
        for (int i = 0; i < maxTicks.getCurrentValue(); i++) {
            class_243 next = pos.method_1019(vel);
            // The ray spans the current point to the next, so a block crossed during the step is
            // caught rather than skipped.
            class_3965 hit = mc.field_1687.method_17742(new class_3959(pos, next,
                    class_3959.class_3960.field_17558, class_3959.class_242.field_1348, pearl));
            // On a hit the path ends at the contact point instead of next, and the loop stops.
            if (hit.method_17783() != class_239.class_240.field_1333) {
                path.add(hit.method_17784());
                break;
            }
            path.add(next);
            pos = next;
            // Drag comes before gravity: a velocity of (0, 1, 0) becomes (0, 0.96, 0) after one
            // tick, 1 times 0.99 minus 0.03.
            vel = vel.method_1021(0.99).method_1031(0, -0.03, 0);
        }
        return path;
    }

    @Override
    public void initSettings() {
        setDescription("§7Показывает траекторию и место падения брошенных жемчугов эндера.");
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
    }
}
