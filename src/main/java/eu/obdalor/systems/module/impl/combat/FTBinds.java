/*
 * Binds six hotkeys to special hotbar items: a press switches to the matching item, uses it after
 * a delay, then switches back. The key listener only starts a sequence while currentStage is 0; it
 * finds the slot, saves the previous selection and sets stage 1. The tick listener then moves
 * stage 1 (wait useDelay, use, go to stage 2) and stage 2 (wait returnDelay, restore the slot, go
 * back to 0). actionTimer, currentStage and the slot fields are the shared state. onEnable
 * subscribes the listeners, and onDisable unsubscribes them and restores the slot if a sequence
 * was cut short.
 */
package eu.obdalor.systems.module.impl.combat;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.ClientPlayerTickEvent;
import eu.obdalor.systems.event.impl.KeyPressEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.BindSetting;
import eu.obdalor.systems.module.setting.impl.BooleanSetting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;
import eu.obdalor.utils.time.Timer;

import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_408;
import org.lwjgl.glfw.GLFW;

@ModuleInfo(name = "FT Binds", category = ModuleCategory.COMBAT)
public class FTBinds extends BaseModule {
    
    /**
     * Master switch, checked by both listeners on top of the module's own enabled state.
     */
    private final BooleanSetting enabled = new BooleanSetting(this, "Включить").enable();
    /**
     * All six binds start with key -1, and onKeyPress tests them in declaration order, so if two
     * binds share a key only the first one's item is used.
     */
    private final BindSetting trapkaBind = new BindSetting(this, "Трапка").key(-1);
    private final BindSetting disorientBind = new BindSetting(this, "Дезориентация").key(-1);
    private final BindSetting dustBind = new BindSetting(this, "Явная пыль").key(-1);
    private final BindSetting auraBind = new BindSetting(this, "Божья аура").key(-1);
    private final BindSetting snowballBind = new BindSetting(this, "Снежок заморозка").key(-1);
    private final BindSetting plastBind = new BindSetting(this, "Пласт").key(-1);
    /**
     * Milliseconds from the slot switch to the use: with 100, the item is used on the first tick
     * after actionTimer reports 100 ms since startUseItem reset it.
     */
    private final SliderSetting useDelay = new SliderSetting(this, "Задержка использования (мс)").min(50.0F).max(500.0F).step(10.0F).currentValue(100.0F);
    private final SliderSetting returnDelay = new SliderSetting(this, "Задержка возврата (мс)").min(0.0F).max(300.0F).step(10.0F).currentValue(50.0F);
    private final BooleanSetting debug = new BooleanSetting(this, "Отладка");

    private final Timer actionTimer = new Timer();
    /**
     * 0 is idle, 1 waits to use the item, 2 waits to switch back; any nonzero value makes
     * onKeyPress ignore presses, so only one item runs at a time.
     */
    private int currentStage = 0;
    private int targetSlot = -1;
    private int originalSlot = -1;
    private ItemType currentItemType = null;

    private static final String STAR_SYMBOL = "★";

    /**
     * A hotbar stack counts as this type only if its item equals item and its display name
     * contains both keyword and the star symbol, so a plain stack of the same item is skipped.
     */
    private enum ItemType {
        TRAPKA("Трапка", class_1802.field_22021),
        DISORIENT("Дезориентация", class_1802.field_8449),
        DUST("Явная пыль", class_1802.field_8479),
        AURA("Божья аура", class_1802.field_8614),
        SNOWBALL("Снежок заморозка", class_1802.field_8543),
        PLAST("Пласт", class_1802.field_8551);

        final String keyword;
        final class_1792 item;

        ItemType(String keyword, class_1792 item) {
            this.keyword = keyword;
            this.item = item;
        }
    }

    private final EventListener<KeyPressEvent> onKeyPress = event -> {
        if (!isEnabled() || !enabled.isEnabled()) return;
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        // Проверка на открытый чат
        if (mc.field_1755 instanceof class_408) {
            return;
        }

        // Только один предмет за раз
        if (currentStage != 0) return;

        int keyCode = event.getKey();
        // Only the press action passes; release and repeat events return here, so holding a key
        // starts at most one sequence.
        if (event.getAction() != GLFW.GLFW_PRESS) return;

        ItemType type = null;
        BindSetting bind = null;

        if (trapkaBind.isKey(keyCode)) {
            type = ItemType.TRAPKA;
            bind = trapkaBind;
        } else if (disorientBind.isKey(keyCode)) {
            type = ItemType.DISORIENT;
            bind = disorientBind;
        } else if (dustBind.isKey(keyCode)) {
            type = ItemType.DUST;
            bind = dustBind;
        } else if (auraBind.isKey(keyCode)) {
            type = ItemType.AURA;
            bind = auraBind;
        } else if (snowballBind.isKey(keyCode)) {
            type = ItemType.SNOWBALL;
            bind = snowballBind;
        } else if (plastBind.isKey(keyCode)) {
            type = ItemType.PLAST;
            bind = plastBind;
        }

        // A key bound to none of the six leaves type null, and the press does nothing.
        if (type != null) {
            startUseItem(type);
        }
    };

    /**
     * Runs every player tick and drives the stage machine; while stage is 0 handleStages does
     * nothing.
     */
    private final EventListener<ClientPlayerTickEvent> onTick = event -> {
        if (!isEnabled() || !enabled.isEnabled()) return;
        if (mc.field_1724 == null) return;

        handleStages();
    };

    /**
     * Поиск предмета в хотбаре по типу, ключевому слову и ★ в названии
     */
    private int findItemInHotbar(ItemType type) {
        if (mc.field_1724 == null) return -1;

        // Scans hotbar slots 0 to 8 in order and returns the first match, so with two matching
        // stacks the lower slot wins; -1 means none.
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_7960()) continue;

            if (stack.method_7909() == type.item) {
                String name = stack.method_7964().getString();
                if (name.contains(STAR_SYMBOL) && name.contains(type.keyword)) {
                    if (debug.isEnabled()) {
                        System.out.println("§a[FT Binds] Найден " + type.keyword + " в слоте " + i);
                    }
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Начинает использование предмета
     */
    private void startUseItem(ItemType type) {
        // On a miss nothing else changes and currentStage stays 0, so the next press can try
        // again.
        targetSlot = findItemInHotbar(type);
        
        if (targetSlot == -1) {
            if (debug.isEnabled()) {
                System.out.println("§c[FT Binds] " + type.keyword + " не найден в хотбаре!");
            }
            return;
        }

        // The current selection must be saved before it is overwritten so that handleReturnStage
        // can restore it.
        originalSlot = mc.field_1724.method_31548().field_7545;
        currentItemType = type;
        
        mc.field_1724.method_31548().field_7545 = targetSlot;
        
        if (debug.isEnabled()) {
            System.out.println("§a[FT Binds] Использую " + type.keyword + " (слот " + targetSlot + ")");
        }
        
        currentStage = 1;
        // Resetting here makes useDelay count from the slot switch, not from some earlier action.
        actionTimer.reset();
    }

    /**
     * Обрабатывает стадии
     */
    private void handleStages() {
        switch (currentStage) {
            case 1: handleUseStage(); break;
            case 2: handleReturnStage(); break;
            default: break;
        }
    }

    /**
     * Стадия 1: Использование предмета
     */
    private void handleUseStage() {
        // Checked once per tick, so the real wait is useDelay rounded up to the next tick.
        if (!actionTimer.finished((long) useDelay.getCurrentValue())) return;
        
        // Используем предмет
        mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
        
        if (debug.isEnabled()) {
            System.out.println("§a[FT Binds] Предмет использован");
        }
        
        // Переходим к возврату
        currentStage = 2;
        // The second reset makes returnDelay count from the use: with 100 and 50, the slot goes
        // back about 150 ms after the switch.
        actionTimer.reset();
    }

    /**
     * Стадия 2: Возврат в исходный слот
     */
    private void handleReturnStage() {
        if (!actionTimer.finished((long) returnDelay.getCurrentValue())) return;
        
        // Возвращаемся в исходный слот
        mc.field_1724.method_31548().field_7545 = originalSlot;
        
        if (debug.isEnabled()) {
            System.out.println("§a[FT Binds] Возврат в слот " + originalSlot);
        }
        
        // Сброс
        currentStage = 0;
        targetSlot = -1;
        originalSlot = -1;
        currentItemType = null;
    }

    @Override
    public void initSettings() {
        setDescription("§7Бинды для донат-предметов на сервере FunTime");
    }

    @Override
    public void onEnable() {
        super.onEnable();
        Umbrella.getInstance().getEventManager().subscribe(this);
        // Clearing the stage on enable keeps an old sequence from resuming on the first tick.
        currentStage = 0;
    }

    @Override
    public void onDisable() {
        super.onDisable();
        Umbrella.getInstance().getEventManager().unsubscribe(this);
        // Возвращаемся в исходный слот, если модуль выключили
        if (currentStage != 0 && originalSlot != -1 && mc.field_1724 != null) {
            mc.field_1724.method_31548().field_7545 = originalSlot;
        }
        currentStage = 0;
    }

    public BooleanSetting getEnabled() { return enabled; }
    public BindSetting getTrapkaBind() { return trapkaBind; }
    public BindSetting getDisorientBind() { return disorientBind; }
    public BindSetting getDustBind() { return dustBind; }
    public BindSetting getAuraBind() { return auraBind; }
    public BindSetting getSnowballBind() { return snowballBind; }
    public BindSetting getPlastBind() { return plastBind; }
    public SliderSetting getUseDelay() { return useDelay; }
    public SliderSetting getReturnDelay() { return returnDelay; }
    public BooleanSetting getDebug() { return debug; }
}
