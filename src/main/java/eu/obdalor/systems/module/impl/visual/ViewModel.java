/*
 * While enabled, each HandRenderEvent gets an offset chosen by arm, the right sliders when the arm
 * is class_1306.field_6183 and the left sliders otherwise, followed by a uniform method_22905 call
 * with the size slider.
 */
package eu.obdalor.systems.module.impl.visual;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.HandRenderEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.SliderSetting;

import net.minecraft.class_1306;
import net.minecraft.class_4587;

@ModuleInfo(name = "View Model", category = ModuleCategory.VISUALS)
public class ViewModel extends BaseModule {

    /**
     * Six sliders from offset, each -2 to 2 in steps of 0.05 and starting at 0, so a fresh module
     * shifts nothing.
     */
    private final SliderSetting rightX = offset("Правая X"), rightY = offset("Правая Y"), rightZ = offset("Правая Z");
    private final SliderSetting leftX = offset("Левая X"), leftY = offset("Левая Y"), leftZ = offset("Левая Z");
    private final SliderSetting scale = new SliderSetting(this, "Размер")
            .min(0.1f).max(2f).step(0.05f).currentValue(1f);

    // moves the held item without cancelling: cancelling would mean the swing is handled
    private final EventListener<HandRenderEvent> onHandRender = e -> {
        if (!isEnabled()) return;
        class_4587 ms = e.getMatrices();
        // Any arm other than class_1306.field_6183 takes the left values.
        if (e.getArm() == class_1306.field_6183) {
            ms.method_46416(rightX.getCurrentValue(), rightY.getCurrentValue(), rightZ.getCurrentValue());
        } else {
            ms.method_46416(leftX.getCurrentValue(), leftY.getCurrentValue(), leftZ.getCurrentValue());
        }
        // Applied after the offset, with the same value on all three axes; at the default 1 the
        // size is unchanged.
        ms.method_22905(scale.getCurrentValue(), scale.getCurrentValue(), scale.getCurrentValue());
    };

    /**
     * Shared builder so all six offset sliders keep one range, step and zero default.
     */
    private SliderSetting offset(String name) {
        return new SliderSetting(this, name).min(-2f).max(2f).step(0.05f).currentValue(0f);
    }

    @Override
    public void initSettings() {
        setDescription("§7Сдвигает и масштабирует предметы в руках.");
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
