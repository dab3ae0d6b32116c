/*
 * While a class_465 screen is open and both mc.field_1729.method_1608 and class_437.method_25442
 * hold, each client tick turns the cursor into screen-local coordinates, finds the slot under it
 * and sends one method_2906 click with class_1713.field_7794. The Timer spaces clicks by the delay
 * slider. The moved set of slot ids lets each slot be clicked at most once, until the screen
 * closes, method_1608 fails or the module is disabled.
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

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1041;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_476;

@ModuleInfo(name = "Item Scroller", category = ModuleCategory.PLAYER)
public class ItemScroller extends BaseModule {

    private final BooleanSetting enabled = new BooleanSetting(this, "Включить").enable();
    private final SliderSetting delay = new SliderSetting(this, "Задержка (мс)")
            .min(0f).max(500f).step(10f).currentValue(50f);

    private final Timer timer = new Timer();
    /**
     * Slot ids (field_7874) already clicked during the current drag; emptied whenever the screen
     * or method_1608 check fails.
     */
    private final Set<Integer> moved = new HashSet<>();

    private final EventListener<ClientPlayerTickEvent> onTick = event -> {
        if (!isEnabled() || !enabled.isEnabled()) return;
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        if (!(mc.field_1755 instanceof class_465<?> screen) || !mc.field_1729.method_1608()) {
            moved.clear();
            return;
        }
        // Checked after the screen test, so moved is still cleared while the timer runs; with the
        // slider at 0 a click can happen every tick.
        if (!class_437.method_25442() || !timer.finished((long) delay.getCurrentValue())) return;

        class_1041 window = mc.method_22683();
        // Raw cursor values are scaled by method_4486 / method_4489 and by method_4502 /
        // method_4506, e.g. 800 * 960 / 1920 = 400.
        double mouseX = mc.field_1729.method_1603() * window.method_4486() / window.method_4489();
        double mouseY = mc.field_1729.method_1604() * window.method_4502() / window.method_4506();
        // the screen's corner, as the game centres a 176 wide background
        int height = screen instanceof class_476 container ? 114 + container.method_17577().method_17388() * 18 : 166;
        // Integer division: with field_22789 of 427, (427 - 176) / 2 = 125, so a mouseX of 200
        // gives x = 75.
        double x = mouseX - (screen.field_22789 - 176) / 2;
        double y = mouseY - (screen.field_22790 - height) / 2;

        for (class_1735 slot : screen.method_17577().field_7761) {
            // The hit area starts one unit before field_7873 and field_7872 and ends 17 after, an
            // 18-unit cell around each slot.
            if (x < slot.field_7873 - 1 || x >= slot.field_7873 + 17 || y < slot.field_7872 - 1 || y >= slot.field_7872 + 17) continue;
            // An empty slot, or one whose id is already in moved (Set.add returns false), ends the
            // tick without a click or a timer reset.
            if (slot.method_7677().method_7960() || !moved.add(slot.field_7874)) return;
            mc.field_1761.method_2906(screen.method_17577().field_7763, slot.field_7874, 0, class_1713.field_7794, mc.field_1724);
            timer.reset();
            return;
        }
    };

    @Override
    public void initSettings() {
        setDescription("§7Перекладывает предметы, над которыми проходит курсор с зажатыми Shift и ЛКМ.");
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
        moved.clear();
    }
}
