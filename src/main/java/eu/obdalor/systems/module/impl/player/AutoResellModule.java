/*
 * Relists auction items on a timer by driving the cycle in the class comment one stage per tick.
 * While idle, the cycle also sends countdown warnings to chat. resellTimer measures the gap
 * between cycles and feeds the warnings; actionTimer spaces the steps inside a cycle and is reset
 * at each advance. The stage handlers share currentStage, guiOpenedByModule and resold with
 * onEnable, onDisable and forceResell, which reset the cycle or jump into it.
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

import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_476;

/**
 * Runs one step per player tick. Stages: 0 wait, 1 send /ah, 2 find storage, 3 click storage, 4
 * find resell, 5 click resell, 6 close, 7 finish. If a keyword slot is missing, the cycle jumps to
 * stage 6, so the screen it opened still gets closed. If no chest screen is open for
 * SCREEN_TIMEOUT, the cycle ends at stage 7. Only a cycle that clicked resell reports success.
 */
@ModuleInfo(name = "Auto Resell", category = ModuleCategory.PLAYER, enabledByDefault = false)
public class AutoResellModule extends BaseModule {

    private final BooleanSetting enabled = new BooleanSetting(this, "Включить").enable();
    /**
     * Minutes between cycles, turned into milliseconds as value * 60 * 1000; the default 30 gives
     * 1,800,000 ms.
     */
    private final SliderSetting intervalMinutes = new SliderSetting(this, "Интервал (минуты)").min(1.0f).max(60.0f).step(1.0f).currentValue(30.0f);
    private final BooleanSetting debug = new BooleanSetting(this, "Отладка");
    private final BooleanSetting showWarnings = new BooleanSetting(this, "Предупреждения").enable();

    private final Timer resellTimer = new Timer();
    private final Timer actionTimer = new Timer();

    private int currentStage = 0;
    /**
     * Set when the module sends the command, so the close step and onDisable only close a screen
     * after the module asked for one.
     */
    private boolean guiOpenedByModule = false;
    /**
     * Last countdown second already announced, or -1 for none; it stops the same warning from
     * repeating on every tick of that second.
     */
    private int lastWarningSeconds = -1;
    /**
     * True only once the resell slot has been clicked in the current cycle; cleared when the
     * command is sent.
     */
    private boolean resold = false;

    /**
     * Milliseconds each stage waits on actionTimer, counted from the previous advance, before it
     * acts.
     */
    private static final long OPEN_AH_DELAY = 170;
    private static final long FIND_STORAGE_DELAY = 340;
    private static final long CLICK_STORAGE_DELAY = 170;
    private static final long FIND_RESELL_DELAY = 270;
    private static final long CLICK_RESELL_DELAY = 170;
    private static final long CLOSE_GUI_DELAY = 170;
    /**
     * Counted from the last actionTimer reset; if no chest screen is open by then, the cycle ends
     * at stage 7.
     */
    private static final long SCREEN_TIMEOUT = 5000;

    /**
     * Matched as substrings of a slot item's displayed name; the first matching slot in slot order
     * wins.
     */
    private static final String[] STORAGE_KEYWORDS = {"Хранилище", "Хранилища"};
    private static final String[] RESELL_KEYWORDS = {"Перевыставить", "Перевыставить предметы", "Перевыставка"};

    private final EventListener<ClientPlayerTickEvent> onTick = event -> {
        if (!isEnabled() || !enabled.isEnabled() || mc.field_1724 == null || mc.field_1687 == null) return;
        // Warnings are checked only while idle, so no countdown runs during a cycle.
        if (currentStage == 0 && showWarnings.isEnabled()) updateWarnings();
        handleStages();
    };

    private void updateWarnings() {
        long interval = (long)(intervalMinutes.getCurrentValue() * 60 * 1000);
        long elapsed = resellTimer.getElapsedTime();
        // Example: with a 30-minute interval and 1,770,500 ms elapsed, remaining is 29,500 ms, so
        // remainingSeconds is 29 and no warning fires. At 1,769,001 ms it is 30 and the 30-second
        // warning fires once.
        long remaining = interval - elapsed;
        if (remaining <= 0) return;
        long remainingSeconds = remaining / 1000;
        boolean shouldWarn = false;
        String warnMessage = null;
        // Integer division keeps remainingSeconds at 60 for a whole second of ticks; the
        // lastWarningSeconds check limits that to one message.
        if (remainingSeconds == 60 && lastWarningSeconds != 60) {
            warnMessage = "§e[AutoResell] §fПеревыставка через: 60 секунд";
            shouldWarn = true;
        } else if (remainingSeconds == 30 && lastWarningSeconds != 30) {
            warnMessage = "§e[AutoResell] §fПеревыставка через: 30 секунд";
            shouldWarn = true;
        } else if (remainingSeconds == 10 && lastWarningSeconds != 10) {
            warnMessage = "§e[AutoResell] §fПеревыставка через: 10 секунд";
            shouldWarn = true;
        } else if (remainingSeconds <= 3 && remainingSeconds > 0 && lastWarningSeconds != (int)remainingSeconds) {
            warnMessage = "§e[AutoResell] §fПеревыставка через: " + remainingSeconds + " секунд";
            shouldWarn = true;
        }
        if (shouldWarn && warnMessage != null && mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43470(warnMessage), false);
            lastWarningSeconds = (int)remainingSeconds;
        }
        // Clearing once more than a minute remains lets the next countdown announce 60 again.
        if (remainingSeconds > 60) lastWarningSeconds = -1;
    }

    /**
     * Returns the index of the first matching slot in the screen handler's slot list, which is the
     * index the click call takes. Returns -1 for a null screen or no match.
     */
    private int findSlotByKeywords(class_476 screen, String[] keywords) {
        if (screen == null) return -1;
        class_2371<class_1735> slots = screen.method_17577().field_7761;
        for (int i = 0; i < slots.size(); i++) {
            class_1735 slot = slots.get(i);
            class_1799 stack = slot.method_7677();
            // Skips empty stacks and any item other than class_1802.field_8407, so only that item
            // type can match.
            if (stack.method_7960() || stack.method_7909() != class_1802.field_8407) continue;
            String itemName = getItemName(stack);
            if (itemName != null) {
                for (String keyword : keywords) {
                    if (itemName.contains(keyword)) return i;
                }
            }
        }
        return -1;
    }

    private String getItemName(class_1799 stack) {
        if (stack == null || stack.method_7960()) return null;
        class_2561 name = stack.method_7964();
        // Falls back to the item type's own name when the stack gives no display name.
        return name != null ? name.getString() : stack.method_7909().method_63680().getString();
    }

    private void handleStages() {
        // Values outside 0..7 match no case, so the tick does nothing.
        switch (currentStage) {
            case 0 -> handleWaitingStage();
            case 1 -> handleOpenAhStage();
            case 2 -> handleFindStorageStage();
            case 3 -> handleClickStorageStage();
            case 4 -> handleFindResellStage();
            case 5 -> handleClickResellStage();
            case 6 -> handleCloseGuiStage();
            case 7 -> handleCompleteStage();
        }
    }

    private void handleWaitingStage() {
        long interval = (long)(intervalMinutes.getCurrentValue() * 60 * 1000);
        // After enabling or after a cycle, a full interval must pass before the next cycle starts.
        if (resellTimer.finished(interval)) {
            if (showWarnings.isEnabled() && mc.field_1724 != null) {
                mc.field_1724.method_7353(class_2561.method_43470("§a[AutoResell] §fНачинаю перевыставление предметов..."), false);
            }
            currentStage = 1;
            resellTimer.reset();
            actionTimer.reset();
            lastWarningSeconds = -1;
        }
    }

    private void handleOpenAhStage() {
        if (actionTimer.finished(OPEN_AH_DELAY)) {
            // guiOpenedByModule is set here, before any screen appears, so a later close or
            // disable still closes the screen this command opens.
            mc.field_1724.field_3944.method_45730("ah");
            guiOpenedByModule = true;
            resold = false;
            actionTimer.reset();
            currentStage = 2;
        }
    }

    private void handleFindStorageStage() {
        if (!actionTimer.finished(FIND_STORAGE_DELAY)) return;
        // If no class_476 screen is open yet, the timer is not reset and the stage retries on
        // every tick, until SCREEN_TIMEOUT ends the cycle.
        if (mc.field_1755 instanceof class_476 screen) {
            // The slot is only located here; stage 3 searches again, so a screen that changed in
            // the meantime is checked anew.
            int storageSlot = findSlotByKeywords(screen, STORAGE_KEYWORDS);
            if (storageSlot != -1) {
                currentStage = 3;
                actionTimer.reset();
            } else {
                // actionTimer is not reset, and the 340 ms already waited exceeds CLOSE_GUI_DELAY,
                // so the close runs on the next tick.
                currentStage = 6;
            }
        } else if (actionTimer.finished(SCREEN_TIMEOUT)) {
            currentStage = 7;
        }
    }

    private void handleClickStorageStage() {
        if (!actionTimer.finished(CLICK_STORAGE_DELAY)) return;
        if (mc.field_1755 instanceof class_476 screen) {
            int storageSlot = findSlotByKeywords(screen, STORAGE_KEYWORDS);
            if (storageSlot != -1) {
                // Clicks the found slot with button 0 in the open screen's handler, then gives the
                // next screen FIND_RESELL_DELAY to load.
                mc.field_1761.method_2906(screen.method_17577().field_7763, storageSlot, 0, class_1713.field_7790, mc.field_1724);
                actionTimer.reset();
                currentStage = 4;
            } else {
                currentStage = 6;
            }
        } else if (actionTimer.finished(SCREEN_TIMEOUT)) {
            currentStage = 7;
        }
    }

    private void handleFindResellStage() {
        if (!actionTimer.finished(FIND_RESELL_DELAY)) return;
        if (mc.field_1755 instanceof class_476 screen) {
            int resellSlot = findSlotByKeywords(screen, RESELL_KEYWORDS);
            if (resellSlot != -1) {
                currentStage = 5;
                actionTimer.reset();
            } else {
                currentStage = 6;
            }
        } else if (actionTimer.finished(SCREEN_TIMEOUT)) {
            currentStage = 7;
        }
    }

    private void handleClickResellStage() {
        if (!actionTimer.finished(CLICK_RESELL_DELAY)) return;
        if (mc.field_1755 instanceof class_476 screen) {
            // The slot is searched again rather than reused from stage 4, so the index clicked
            // matches the current contents.
            int resellSlot = findSlotByKeywords(screen, RESELL_KEYWORDS);
            if (resellSlot != -1) {
                mc.field_1761.method_2906(screen.method_17577().field_7763, resellSlot, 0, class_1713.field_7790, mc.field_1724);
                resold = true;
                actionTimer.reset();
                currentStage = 6;
            } else {
                // Without a resell slot, resold stays false and the cycle still closes the screen,
                // but no success message follows.
                currentStage = 6;
            }
        } else if (actionTimer.finished(SCREEN_TIMEOUT)) {
            currentStage = 7;
        }
    }

    private void handleCloseGuiStage() {
        if (!actionTimer.finished(CLOSE_GUI_DELAY)) return;
        // The screen is closed only if the module sent the command and some screen is still open;
        // otherwise the stage just moves on.
        if (guiOpenedByModule && mc.field_1755 != null) {
            mc.field_1724.method_3137();
            guiOpenedByModule = false;
        }
        actionTimer.reset();
        currentStage = 7;
    }

    private void handleCompleteStage() {
        // Success is reported only when stage 5 clicked resell, not when a cycle ended early.
        if (resold && showWarnings.isEnabled() && mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43470("§a[AutoResell] §fПеревыставление успешно завершено!"), false);
        }
        currentStage = 0;
        guiOpenedByModule = false;
        // Resetting here measures the next interval from the end of this cycle, not from its
        // start.
        resellTimer.reset();
        actionTimer.reset();
        lastWarningSeconds = -1;
    }

    /**
     * Starts at stage 1 on the next tick, after OPEN_AH_DELAY, without waiting for the interval.
     * It does not check currentStage, so a cycle already running restarts from the command.
     */
    public void forceResell() {
        if (!isEnabled() || !enabled.isEnabled()) return;
        currentStage = 1;
        resellTimer.reset();
        actionTimer.reset();
        lastWarningSeconds = -1;
    }

    @Override
    public void initSettings() {
        setDescription("§7Автоматически перевыставляет ваши лоты на аукционе по таймеру.");
    }

    @Override
    public void onEnable() {
        super.onEnable();
        // Registers the module with the event manager so onTick runs; onDisable unregisters it.
        Umbrella.getInstance().getEventManager().subscribe(this);
        // Each enable starts from the idle stage with a fresh interval, so the first cycle comes
        // one full interval later.
        currentStage = 0;
        guiOpenedByModule = false;
        resellTimer.reset();
        actionTimer.reset();
        lastWarningSeconds = -1;
        if (showWarnings.isEnabled() && mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43470("§e[AutoResell] §fПредупреждения о перевыставлении включены"), false);
        }
    }

    @Override
    public void onDisable() {
        super.onDisable();
        Umbrella.getInstance().getEventManager().unsubscribe(this);
        // A screen is closed only when the module opened it, so turning the module off leaves a
        // screen the player opened alone.
        if (guiOpenedByModule && mc.field_1755 != null && mc.field_1724 != null) mc.field_1724.method_3137();
        currentStage = 0;
        guiOpenedByModule = false;
    }

    public BooleanSetting getEnabled() { return enabled; }
    public SliderSetting getIntervalMinutes() { return intervalMinutes; }
    public BooleanSetting getDebug() { return debug; }
    public BooleanSetting getShowWarnings() { return showWarnings; }
}
