/*
 * Each client tick, while the module and its own toggle are on and mc.field_1690.field_1904
 * reports method_1434 true, calls mc.field_1761.method_2919 at most once for a hand holding
 * class_1802.field_8287. The tick listener only runs between onEnable, which subscribes this
 * module to the event manager, and onDisable, which unsubscribes it.
 */
package eu.obdalor.systems.module.impl.player;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.ClientPlayerTickEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.BooleanSetting;

import net.minecraft.class_1268;
import net.minecraft.class_1802;

@ModuleInfo(name = "Fast EXP", category = ModuleCategory.PLAYER)
public class FastEXPModule extends BaseModule {

    private final BooleanSetting enabled = new BooleanSetting(this, "Включить").enable();

    private final EventListener<ClientPlayerTickEvent> onTick = event -> {
        // Both the module switch and this toggle must be on; with the toggle off the subscription
        // stays but each tick returns early.
        if (!isEnabled() || !enabled.isEnabled()) return;
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        if (!mc.field_1690.field_1904.method_1434()) return;

        // one bottle every tick instead of the game's pace while the use key is held
        if (mc.field_1724.method_6047().method_7909() == class_1802.field_8287) {
            mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
        } else if (mc.field_1724.method_6079().method_7909() == class_1802.field_8287) {
            // Only reached when the method_6047 item does not match, so at most one call is made
            // per tick even if both hands hold the item.
            mc.field_1761.method_2919(mc.field_1724, class_1268.field_5810);
        }
    };

    @Override
    public void initSettings() {
        setDescription("§7Быстро бросает бутыльки опыта, пока зажата кнопка использования.");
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
