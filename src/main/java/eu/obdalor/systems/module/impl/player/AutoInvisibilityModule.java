/*
 * Runs a timed state machine on each client tick that keeps the effect checked by
 * shouldDrinkInvisibility going. Stage 0 polls, and when the effect is absent or nearly over it
 * either jumps straight to using the stack in hotbar index 0 or finds a matching stack among
 * inventory indices 0-35. In the second case it opens the class_490 screen, clicks that stack into
 * container slot 36 and closes the screen again. Stage 5 uses the stack in index 0, and stage 6
 * waits for the use to end, restores the selection and, if index 0 is left empty, clicks the
 * remembered item back. The fields currentStage, potionFoundSlot, originalSlot and
 * originalItemInSlot1 carry state between stages, and actionTimer spaces each step.
 */
package eu.obdalor.systems.module.impl.player;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.ClientPlayerTickEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.BooleanSetting;
import eu.obdalor.utils.time.Timer;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2561;
import net.minecraft.class_490;
import net.minecraft.class_9334;

@ModuleInfo(name = "Auto Invisibility", category = ModuleCategory.PLAYER, enabledByDefault = false)
public class AutoInvisibilityModule extends BaseModule {

    // Настройки
    private final BooleanSetting enabled = new BooleanSetting(this, "Включить").enable();
    /**
     * When on, each stage prints its progress to standard output, and onEnable and onDisable pass
     * a status message to method_7353.
     */
    private final BooleanSetting debug = new BooleanSetting(this, "Отладка");

    // Таймеры
    private final Timer checkTimer = new Timer();
    /**
     * Reset at every stage change so the next stage waits its own delay (200, 300 or 500) after
     * the previous step; checkTimer only throttles stage 0.
     */
    private final Timer actionTimer = new Timer();

    // Состояние
    private int currentStage = 0; // Текущая стадия (0-6), см. handleStages
    /**
     * Set only when this module opened the screen, so stage 4, stage 6 and onDisable close only a
     * screen the module itself opened.
     */
    private boolean guiOpenedByModule = false;
    /**
     * Selection to restore in stage 6 when the stack was still in use at the end of stage 5; -1
     * means nothing is pending.
     */
    private int originalSlot = -1;
    /**
     * Inventory index 0-35 from findInvisibilityPotionSlot, or -1; stage 2 reads it to pick the
     * source slot.
     */
    private int potionFoundSlot = -1;

    // Предметы
    private class_1799 originalItemInSlot1 = class_1799.field_8037;
    private class_1799 potionItem = class_1799.field_8037;

    // Константы
    private static final int TARGET_SLOT = 0; // Слот в хотбаре (0-8)

    /**
     * Runs the stage machine once per tick, only when both the module and its own enabled setting
     * are on and both field_1724 and field_1687 are set, since every stage dereferences
     * field_1724.
     */
    private final EventListener<ClientPlayerTickEvent> onTick = event -> {
        if (!isEnabled() || !enabled.isEnabled()) return;
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // Обрабатываем текущую стадию
        handleStages();
    };

    private boolean shouldDrinkInvisibility() {
        // Проверяем если эффекта вообще нет
        class_1293 effect = mc.field_1724.method_6112(class_1294.field_5905);
        if (effect == null) {
            if (debug.isEnabled()) {
                System.out.println("§e[AutoInvisibility] Эффект невидимости отсутствует");
            }
            return true;
        }

        // Проверяем оставшееся время
        int durationSeconds = effect.method_5584() / 20;
        if (durationSeconds <= 5) {
            if (debug.isEnabled()) {
                System.out.println("§e[AutoInvisibility] Эффект закончится через " + durationSeconds + " сек (менее 5)");
            }
            return true;
        }
        return false;
    }

    private int findInvisibilityPotionSlot() {
        // Scans indices 0-35 in order and returns the first one holding either accepted item with
        // the effect, so index 0 beats every other index; returns -1 when nothing matches.
        for (int i = 0; i < 36; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if ((stack.method_7909() == class_1802.field_8574 || stack.method_7909() == class_1802.field_8436) && hasInvisibility(stack)) {
                return i;
            }
        }
        return -1;
    }

    private boolean hasPotionInTargetSlot() {
        class_1799 stack = mc.field_1724.method_31548().method_5438(TARGET_SLOT);
        return (stack.method_7909() == class_1802.field_8574 || stack.method_7909() == class_1802.field_8436) && hasInvisibility(stack);
    }

    private boolean hasInvisibility(class_1799 stack) {
        // Returns true as soon as any listed effect is the same effect that
        // shouldDrinkInvisibility checks for; a stack with no matching entry gives false.
        for (class_1293 effect : stack.method_57825(class_9334.field_49651, class_1844.field_49274).method_57397()) {
            if (effect.method_5579() == class_1294.field_5905) return true;
        }
        return false;
    }

    /**
     * Only stages 0-6 have handlers, so any other value leaves the module idle; each handler sets
     * currentStage for a later tick.
     */
    private void handleStages() {
        switch (currentStage) {
            case 0: // Ожидание / проверка
                handleCheckStage();
                break;
            case 1: // Открыть инвентарь
                handleOpenInventoryStage();
                break;
            case 2: // Переместить зелье в слот 1
                handleMovePotionToSlot1Stage();
                break;
            case 3: // Вернуть оригинальный предмет
                handleReturnOriginalItemStage();
                break;
            case 4: // Закрыть инвентарь
                handleCloseInventoryStage();
                break;
            case 5: // Выпить зелье
                handleDrinkPotionStage();
                break;
            case 6: // Вернуть предмет в слот 1
                handleReturnItemToSlot1Stage();
                break;
        }
    }

    private void handleCheckStage() {
        // The timer is reset before the check, so a failed search also waits a full interval
        // before it retries.
        if (!checkTimer.finished(1000)) return;
        checkTimer.reset();

        if (!shouldDrinkInvisibility()) {
            return;
        }

        // Сначала проверяем, есть ли зелье уже в слоте 1
        if (hasPotionInTargetSlot()) {
            // Skipping stages 1-4 leaves originalItemInSlot1 empty, so stage 6 will not try to put
            // anything back.
            currentStage = 5; // Сразу к выпиванию
            actionTimer.reset();
            if (debug.isEnabled()) {
                System.out.println("§a[AutoInvisibility] Зелье уже в слоте 1, начинаю выпивание");
            }
            return;
        }

        // Ищем зелье невидимости в инвентаре
        potionFoundSlot = findInvisibilityPotionSlot();
        // Because hasPotionInTargetSlot ran first, a match here normally lies in index 1-35; if
        // nothing is found the stage stays 0 and the next check waits for checkTimer.
        if (potionFoundSlot != -1) {
            currentStage = 1;
            actionTimer.reset();
            if (debug.isEnabled()) {
                System.out.println("§a[AutoInvisibility] Найдено зелье в слоте " + potionFoundSlot);
            }
        } else {
            if (debug.isEnabled()) {
                System.out.println("§c[AutoInvisibility] Зелье невидимости не найдено!");
            }
        }
    }

    private void handleOpenInventoryStage() {
        // After a 200 delay, index 0 is copied before any click, so stage 2 knows whether a third
        // click is needed and stage 6 knows what to bring back.
        if (!actionTimer.finished(200)) return;

        // Запоминаем что в слоте 1 сейчас
        originalItemInSlot1 = mc.field_1724.method_31548().method_5438(TARGET_SLOT).method_7972();

        // Открываем инвентарь
        mc.method_1507(new class_490(mc.field_1724));
        guiOpenedByModule = true;
        actionTimer.reset();
        currentStage = 2;

        if (debug.isEnabled()) {
            System.out.println("§a[AutoInvisibility] Инвентарь открыт");
        }
    }

    private void handleMovePotionToSlot1Stage() {
        if (!actionTimer.finished(300)) return;

        potionItem = mc.field_1724.method_31548().method_5438(potionFoundSlot).method_7972();

        // Clicks are sent only if field_1761 exists and the current screen is a class_490;
        // otherwise no item moves, but the stage still advances to 3.
        if (mc.field_1761 != null && mc.field_1755 instanceof class_490) {
            class_490 screen = (class_490) mc.field_1755;
            int syncId = screen.method_17577().field_7763;

            // Перемещаем зелье из найденного слота в слот 1
            // Сначала берем зелье из найденного слота
            mc.field_1761.method_2906(syncId, potionFoundSlot < 9 ? potionFoundSlot + 36 : potionFoundSlot, 0, class_1713.field_7790, mc.field_1724);
            // Затем кладем в слот 1
            mc.field_1761.method_2906(syncId, 36, 0, class_1713.field_7790, mc.field_1724);
            // Возвращаем оригинальный предмет в слот откуда взяли (если нужно)
            if (!originalItemInSlot1.method_7960()) {
                // Inventory indices 0-8 map to container slots 36-44 and indices 9-35 keep their
                // number, so index 3 becomes 39 and index 20 stays 20; index 0 is container slot
                // 36, the destination clicked above.
                mc.field_1761.method_2906(syncId, potionFoundSlot < 9 ? potionFoundSlot + 36 : potionFoundSlot, 0, class_1713.field_7790, mc.field_1724);
            }
        }

        actionTimer.reset();
        currentStage = 3;

        if (debug.isEnabled()) {
            System.out.println("§a[AutoInvisibility] Зелье перемещено в слот 1");
        }
    }

    private void handleReturnOriginalItemStage() {
        // This stage only pauses for 300 before stage 4; nothing is clicked here, because stage 2
        // already sent the click for the original item.
        if (!actionTimer.finished(300)) return;

        actionTimer.reset();
        currentStage = 4;
    }

    private void handleCloseInventoryStage() {
        // The screen is closed through method_3137 only when the module opened it and a screen is
        // still shown; stage 5 follows in either case.
        if (!actionTimer.finished(200)) return;

        // Закрываем инвентарь
        if (guiOpenedByModule && mc.field_1755 != null) {
            mc.field_1724.method_3137();
            guiOpenedByModule = false;
            if (debug.isEnabled()) {
                System.out.println("§a[AutoInvisibility] Инвентарь закрыт");
            }
        }

        actionTimer.reset();
        currentStage = 5;
    }

    private void handleDrinkPotionStage() {
        if (!actionTimer.finished(200)) return;

        // Сохраняем текущий выбранный слот
        int previousSlot = mc.field_1724.method_31548().field_7545;

        // Выбираем слот 1 (индекс 0)
        mc.field_1724.method_31548().field_7545 = TARGET_SLOT;

        // Пьем/бросаем зелье
        class_1799 stack = mc.field_1724.method_6047();
        // Both accepted items get the same method_2919 call with class_1268.field_5808; any other
        // stack in index 0, for example one moved since stage 0, is left alone and the flow still
        // goes to stage 6.
        if (stack.method_7909() == class_1802.field_8574) {
            mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
            if (debug.isEnabled()) {
                System.out.println("§a[AutoInvisibility] Зелье выпито!");
            }
        } else if (stack.method_7909() == class_1802.field_8436) {
            mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
            if (debug.isEnabled()) {
                System.out.println("§a[AutoInvisibility] Зелье брошено!");
            }
        }

        // Возвращаем предыдущий слот
        if (previousSlot != TARGET_SLOT) {
            // When the previous selection was slot 0, it is already selected, so nothing is
            // reassigned. A potion being drunk keeps slot 1 until stage 6 sees the use end.
            if (mc.field_1724.method_6115()) {
                originalSlot = previousSlot;
            } else {
                mc.field_1724.method_31548().field_7545 = previousSlot;
            }
        }

        actionTimer.reset();
        currentStage = 6;
    }

    private void handleReturnItemToSlot1Stage() {
        if (!actionTimer.finished(500) || mc.field_1724.method_6115()) return; // Ждем чуть дольше и пока зелье пьется
        // originalSlot is set only by stage 5 when the use was still running; -1 means the
        // selection was already restored or never changed.
        if (originalSlot != -1) {
            mc.field_1724.method_31548().field_7545 = originalSlot;
        }

        // Проверяем что в слоте 1 все еще нет ничего
        class_1799 currentInSlot1 = mc.field_1724.method_31548().method_5438(TARGET_SLOT);
        // The item is put back only when index 0 is now empty and something was there before; if
        // index 0 still holds a stack, nothing is moved.
        if (currentInSlot1.method_7960() && !originalItemInSlot1.method_7960()) {
            // Открываем инвентарь
            class_1799 itemToReturn = originalItemInSlot1.method_7972();
            mc.method_1507(new class_490(mc.field_1724));
            guiOpenedByModule = true;

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // ignore
            }

            if (mc.field_1761 != null && mc.field_1755 instanceof class_490) {
                class_490 screen = (class_490) mc.field_1755;
                int syncId = screen.method_17577().field_7763;

                // Находим оригинальный предмет и кладем в слот 1
                for (int i = 0; i < 36; i++) {
                    class_1799 stack = mc.field_1724.method_31548().method_5438(i);
                    // Matches by item type alone and takes the first index 0-35 with that item, so
                    // a different stack of the same kind may be the one clicked into container
                    // slot 36; if none is found, nothing moves.
                    if (stack.method_7909() == itemToReturn.method_7909()) {
                        mc.field_1761.method_2906(syncId, i < 9 ? i + 36 : i, 0, class_1713.field_7790, mc.field_1724);
                        mc.field_1761.method_2906(syncId, 36, 0, class_1713.field_7790, mc.field_1724);
                        break;
                    }
                }
            }

            // Закрываем инвентарь
            if (guiOpenedByModule && mc.field_1755 != null) {
                mc.field_1724.method_3137();
                guiOpenedByModule = false;
            }

            if (debug.isEnabled()) {
                System.out.println("§a[AutoInvisibility] Предмет возвращён в слот 1");
            }
        }

        // Возвращаем состояние в исходное
        currentStage = 0;
        originalSlot = -1;
        potionFoundSlot = -1;
        originalItemInSlot1 = class_1799.field_8037;
        potionItem = class_1799.field_8037;
        // The reset runs whether or not anything was returned, and resetting checkTimer makes the
        // next stage-0 check wait a full interval.
        checkTimer.reset();

        if (debug.isEnabled()) {
            System.out.println("§a[AutoInvisibility] Операция завершена");
        }
    }

    @Override
    public void initSettings() {
        setDescription("§7Автоматически выпивает зелье невидимости по таймеру.");
    }

    @Override
    public void onEnable() {
        super.onEnable();
        // Subscribing registers onTick, and every stage field and both timers are reset, so each
        // enable starts at stage 0.
        Umbrella.getInstance().getEventManager().subscribe(this);

        currentStage = 0;
        guiOpenedByModule = false;
        originalSlot = -1;
        potionFoundSlot = -1;
        originalItemInSlot1 = class_1799.field_8037;
        potionItem = class_1799.field_8037;

        checkTimer.reset();
        actionTimer.reset();

        if (debug.isEnabled() && mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43470("§a[AutoInvisibility] §fМодуль включен. Зелье будет выпиваться когда эффекта нет или осталось <5 сек"), false);
        }
    }

    @Override
    public void onDisable() {
        super.onDisable();
        // Unsubscribing stops onTick, and a screen the module opened mid-sequence is closed; only
        // currentStage and guiOpenedByModule are cleared here, and the other fields wait for
        // onEnable.
        Umbrella.getInstance().getEventManager().unsubscribe(this);

        // Закрываем инвентарь если мы его открыли
        if (guiOpenedByModule && mc.field_1755 != null && mc.field_1724 != null) {
            mc.field_1724.method_3137();
        }

        currentStage = 0;
        guiOpenedByModule = false;

        if (debug.isEnabled() && mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43470("§c[AutoInvisibility] §fМодуль выключен"), false);
        }
    }

    public BooleanSetting getEnabled() { return enabled; }
    public BooleanSetting getDebug() { return debug; }
}
