/*
 * Holds the world time at the slider's value: each client tick passes it, cast to long, to
 * mc.field_1687.method_8435, and each received class_2761 packet is cancelled while the module is
 * enabled. Both listeners are attached only between onEnable and onDisable, so after disabling,
 * incoming class_2761 packets pass through again.
 */
package eu.obdalor.systems.module.impl.visual;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.ClientPlayerTickEvent;
import eu.obdalor.systems.event.impl.RecPacketEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.SliderSetting;

import net.minecraft.class_2761;

@ModuleInfo(name = "Ambience", category = ModuleCategory.VISUALS)
public class Ambience extends BaseModule {

    /**
     * Range 0 to 24000 in steps of 100; the float is cast to long on every tick.
     */
    private final SliderSetting time = new SliderSetting(this, "Время")
            .min(0f).max(24000f).step(100f).currentValue(18000f);

    private final EventListener<ClientPlayerTickEvent> onTick = event -> {
        if (!isEnabled() || mc.field_1687 == null) return;
        mc.field_1687.method_8435((long) time.getCurrentValue());
    };

    // runs on the network thread: only drop the server's time so it cannot overwrite ours
    private final EventListener<RecPacketEvent> onPacket = event -> {
        if (isEnabled() && event.getPacket() instanceof class_2761) event.cancel();
    };

    @Override
    public void initSettings() {
        setDescription("§7Задаёт своё время суток в мире.");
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
