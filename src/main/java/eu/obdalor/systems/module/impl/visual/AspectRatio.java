/*
 * While enabled, answers every AspectRatioEvent with the slider's ratio and cancels it; the
 * listener is attached in onEnable and removed in onDisable.
 */
package eu.obdalor.systems.module.impl.visual;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.AspectRatioEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.SliderSetting;

@ModuleInfo(name = "Aspect Ratio", category = ModuleCategory.VISUALS)
public class AspectRatio extends BaseModule {

    /**
     * From 0.5 to 3 in steps of 0.01, default 1.33; the slider value is passed to the event
     * unchanged on each event.
     */
    private final SliderSetting ratio = new SliderSetting(this, "Соотношение")
            .min(0.5f).max(3f).step(0.01f).currentValue(1.33f);

    // the ratio is written first: the projection reads it once the event is cancelled
    private final EventListener<AspectRatioEvent> onAspectRatio = e -> {
        // When disabled the event is left untouched, so whatever ratio the caller set stands.
        if (!isEnabled()) return;
        e.setRatio(ratio.getCurrentValue());
        e.cancel();
    };

    @Override
    public void initSettings() {
        setDescription("§7Растягивает изображение до выбранного соотношения сторон.");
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
