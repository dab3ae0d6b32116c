package eu.obdalor.systems.swinganim;

import eu.obdalor.systems.module.setting.impl.BezierSetting;
import eu.obdalor.systems.module.setting.impl.BooleanSetting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;

import lombok.Getter;

import net.minecraft.class_241;

/**
 * The global swing-animation settings: easing curve, swing-back, speed and the start and end
 * phases. Presets read and overwrite them.
 */
@Getter
public class SwingManager extends SwingSettings {
    private final BezierSetting bezier = new BezierSetting(this, "Кривая")
            .start(new class_241(0.25f, 0.1f))
            .end(new class_241(0.25f, 1f));
    private final BooleanSetting back = new BooleanSetting(this, "Возврат");
    private final SliderSetting speed = new SliderSetting(this, "Скорость")
            .min(0.1f).max(3f).step(0.05f).currentValue(1f);
    private final SwingPhase startPhase = new SwingPhase(this, "Начало");
    private final SwingPhase endPhase = new SwingPhase(this, "Конец");

    public SwingManager() {
        // By default the swing ends with the item tilted down, as the plain swing does.
        endPhase.getRotateX().setCurrentValue(-80f);
    }
}
