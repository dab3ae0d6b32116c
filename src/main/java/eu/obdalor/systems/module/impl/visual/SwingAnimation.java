/*
 * Replaces the swing transform for the arm equal to class_1306.field_6183 with one driven by the
 * shared SwingManager: swing progress is scaled by speed, optionally folded into a there-and-back
 * curve, eased through the bezier, and the result blends every move, anchor and rotate slider
 * between the start and end SwingPhase. The settings belong to the manager; getSettings hands that
 * list out as this module's own.
 */
package eu.obdalor.systems.module.impl.visual;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.HandRenderEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.Setting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;
import eu.obdalor.systems.swinganim.SwingManager;
import eu.obdalor.systems.swinganim.SwingPhase;
import eu.obdalor.utils.animation.base.Easing;

import java.util.List;

import net.minecraft.class_1306;
import net.minecraft.class_241;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

@ModuleInfo(name = "Swing Animation", category = ModuleCategory.VISUALS)
public class SwingAnimation extends BaseModule {

    // cancelling tells the hook to skip the game's own swing offset
    private final EventListener<HandRenderEvent> onHandRender = e -> {
        if (!isEnabled() || e.getArm() != class_1306.field_6183) return;
        SwingManager swing = Umbrella.getInstance().getSwingManager();

        // Progress times speed, capped at 1: at speed 2 a progress of 0.3 gives t = 0.6, and from
        // progress 0.5 on t stays at 1.
        float t = Math.min(1f, e.getSwingProgress() * swing.getSpeed().getCurrentValue());
        // Rises to 1 at the midpoint and falls back to 0: t of 0.3 becomes 0.6, 0.8 becomes 0.4.
        if (swing.getBack().isEnabled()) t = t < 0.5f ? 2 * t : 2 - 2 * t;
        class_241 a = swing.getBezier().start(), b = swing.getBezier().end();
        // Both control points' field_1343 and field_1342 values and t go to Easing.bezier, giving
        // the factor k used by every lerp below.
        float k = (float) Easing.bezier(a.field_1343, a.field_1342, b.field_1343, b.field_1342, t);

        SwingPhase from = swing.getStartPhase(), to = swing.getEndPhase();
        float ax = lerp(k, from.getAnchorX(), to.getAnchorX());
        float ay = lerp(k, from.getAnchorY(), to.getAnchorY());
        float az = lerp(k, from.getAnchorZ(), to.getAnchorZ());
        class_4587 ms = e.getMatrices();
        ms.method_46416(lerp(k, from.getMoveX(), to.getMoveX()), lerp(k, from.getMoveY(), to.getMoveY()), lerp(k, from.getMoveZ(), to.getMoveZ()));
        // ax, ay, az go to method_46416 before the three method_22907 calls and their negatives
        // right after, so the pair brackets the rotations.
        ms.method_46416(ax, ay, az);
        ms.method_22907(class_7833.field_40714.rotationDegrees(lerp(k, from.getRotateX(), to.getRotateX())));
        ms.method_22907(class_7833.field_40716.rotationDegrees(lerp(k, from.getRotateY(), to.getRotateY())));
        ms.method_22907(class_7833.field_40718.rotationDegrees(lerp(k, from.getRotateZ(), to.getRotateZ())));
        ms.method_46416(-ax, -ay, -az);
        e.cancel();
    };

    /**
     * Linear blend of two sliders: k = 0 gives from, k = 1 gives to; with from 0, to -80 and k =
     * 0.25 the result is -20.
     */
    private static float lerp(float k, SliderSetting from, SliderSetting to) {
        return from.getCurrentValue() + (to.getCurrentValue() - from.getCurrentValue()) * k;
    }

    // the swing manager's settings, so the menu shows them and they are saved under this module
    @Override
    public List<Setting> getSettings() {
        return Umbrella.getInstance().getSwingManager().getSettings();
    }

    @Override
    public void initSettings() {
        setDescription("§7Своя анимация удара рукой.");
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
