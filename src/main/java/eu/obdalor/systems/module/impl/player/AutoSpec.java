/*
 * Sends the chat message "!spec" once, a set delay after trigger() is called, and can then turn
 * the module off. trigger arms shouldSend and restarts timer. The tick listener sends once the
 * timer passes the delay slider value, clears the flag, and calls disable() when autoDisable is
 * on. onDisable clears any pending send, so disabling before the delay ends sends nothing.
 */
package eu.obdalor.systems.module.impl.player;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.ClientPlayerTickEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.BooleanSetting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;
import eu.obdalor.utils.time.Timer;

import lombok.Getter;

import net.minecraft.class_746;

@ModuleInfo(name = "AutoSpec", category = ModuleCategory.OTHER, key = -1)
public class AutoSpec extends BaseModule {

    @Getter
    private final BooleanSetting enabled = new BooleanSetting(this, "Включить").enable();
    @Getter
    private final BooleanSetting autoDisable = new BooleanSetting(this, "Отключить после отправки").enable();
    @Getter
    private final SliderSetting delay = new SliderSetting(this, "Задержка перед отправкой (мс)")
            .min(0).max(2000).currentValue(500).step(50);

    /**
     * Measures time since the last trigger() call.
     */
    private final Timer timer = new Timer();
    private boolean shouldSend = false;

    private final EventListener<ClientPlayerTickEvent> onTick = event -> {
        if (!isEnabled() || !enabled.isEnabled()) return;
        if (mc.field_1724 == null) return;

        // The slider value is cast to whole milliseconds; the default 500 sends about half a
        // second after triggering, and 0 sends on the next tick.
        if (shouldSend && timer.finished((long) delay.getCurrentValue())) {
            sendSpecMessage();
            // Clearing the flag makes each trigger send only once.
            shouldSend = false;
            if (autoDisable.isEnabled()) {
                disable();
            }
        }
    };

    @Override
    public void initSettings() {
        setDescription("§7По бинду пишет spec в глобальный чат, чтобы за вами проспекал модератор.");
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
        shouldSend = false;
    }

    public void trigger() {
        if (!isEnabled() || !enabled.isEnabled()) return;
        if (mc.field_1724 == null) return;

        shouldSend = true;
        // Calling trigger again before the send restarts the delay instead of queuing a second
        // message.
        timer.reset();
    }

    private void sendSpecMessage() {
        if (mc.field_1724 == null) return;
        class_746 player = mc.field_1724;
        player.field_3944.method_45729("!spec");
    }
}
