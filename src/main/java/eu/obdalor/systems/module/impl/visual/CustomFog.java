/*
 * Overrides fog from its settings: each fog event it receives is given the chosen color and
 * distance and then cancelled. The distance slider is a SwingPhase.PhaseSlider from 20 to 100 in
 * 0.05 steps, starting at 100.
 */
package eu.obdalor.systems.module.impl.visual;

import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.FogEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.ColorSetting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;
import eu.obdalor.systems.swinganim.SwingPhase;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.colors.Colors;

@ModuleInfo(
        name = "Custom Fog",
        category = ModuleCategory.VISUALS
)
public class CustomFog extends BaseModule {
    private final ColorSetting colorTarget = new ColorSetting(this, "Цвет")
            .color(Colors.ACCENT);

    private final SliderSetting distanceSetting = new SwingPhase.PhaseSlider(this, "Дистанция")
            .step(0.05f)
            .min(20f)
            .max(100f)
            .currentValue(100f);

    @Override
    public void onEnable() {
        super.onEnable();
    }

    @Override
    public void onDisable() {
        super.onDisable();
    }

    /**
     * Reads both settings again on every event, so changes take effect on the next fog event. The
     * color is passed as the packed value from getRGB, and the event is cancelled only after both
     * values are set.
     */
    private final EventListener<FogEvent> onFog = e -> {
        ColorRGBA color = colorTarget.getColor();
        e.setDistance(distanceSetting.getCurrentValue());
        e.setColor(color.getRGB());
        e.cancel();
    };
}
