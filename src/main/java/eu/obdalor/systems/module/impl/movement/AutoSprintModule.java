/*
 * Drives the local player's sprint flag from a tick listener. Sprint is turned on while a chain of
 * setting-controlled conditions holds, and turned off when they stop holding. Every tick, the
 * listener first watches for a fresh attack press on a living entity; such a press clears sprint
 * and opens a timed window during which sprint stays off. Every second tick, updateSprint
 * re-evaluates sprint, checking that window before canSprint. The listener and the enable/disable
 * hooks share wasSprinting, wasAttacking, tickCounter and the reset timer, and both hooks clear
 * them so a new session starts without stale edge or window state.
 */
package eu.obdalor.systems.module.impl.movement;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.ClientPlayerTickEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.BooleanSetting;
import eu.obdalor.systems.module.setting.impl.ModeSetting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;
import eu.obdalor.utils.time.Timer;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_3966;

@ModuleInfo(
        name = "AutoSprint",
        category = ModuleCategory.MOVEMENT,
        enabledByDefault = false
)
public class AutoSprintModule extends BaseModule {

    /**
     * A second on/off switch, checked in the tick listener together with the module's own enabled
     * state; both must be on for anything to happen.
     */
    private final BooleanSetting enabled = new BooleanSetting(this, "Включить").enable();
    private final ModeSetting sprintMode = new ModeSetting(this, "Режим спринта");
    /**
     * "Всегда" is selected by default, so canSprint skips all key checks unless another mode is
     * chosen.
     */
    private final ModeSetting.Value always = new ModeSetting.Value(sprintMode, "Всегда").select();
    private final ModeSetting.Value forwardOnly = new ModeSetting.Value(sprintMode, "Только вперед");
    private final ModeSetting.Value movingOnly = new ModeSetting.Value(sprintMode, "Только при движении");
    private final BooleanSetting checkHunger = new BooleanSetting(this, "Проверять голод").enable();
    private final BooleanSetting disableInWater = new BooleanSetting(this, "Отключать в воде").enable();
    private final BooleanSetting disableInLava = new BooleanSetting(this, "Отключать в лаве").enable();
    private final BooleanSetting disableOnBlindness = new BooleanSetting(this, "Отключать при слепоте").enable();
    /**
     * Food level threshold, 0 to 20 in steps of 1. With hunger checking on, sprint needs food
     * strictly above it, so the default of 6 requires at least 7.
     */
    private final SliderSetting minHunger = new SliderSetting(this, "Мин. голод для спринта")
            .min(0.0F)
            .max(20.0F)
            .step(1.0F)
            .currentValue(6.0F);

    private final BooleanSetting stopOnSneak = new BooleanSetting(this, "Останавливать при приседании").enable();

    private final BooleanSetting resetOnAttack = new BooleanSetting(this, "Сбрасывать спринт при ударе").enable();
    /**
     * Length in milliseconds of the no-sprint window after a hit, from 50 to 500 in steps of 10.
     */
    private final SliderSetting resetDuration = new SliderSetting(this, "Длительность сброса (мс)")
            .min(50.0F)
            .max(500.0F)
            .step(10.0F)
            .currentValue(100.0F);

    /**
     * True only when this module turned sprint on, so updateSprint and onDisable only cancel a
     * sprint they started and leave one the player began.
     */
    private boolean wasSprinting = false;
    /**
     * Counts up to 2 so that sprint is re-evaluated on alternate ticks only.
     */
    private int tickCounter = 0;
    /**
     * Attack key state from the previous tick, so a reset happens on the press edge rather than on
     * every tick the key is held.
     */
    private boolean wasAttacking = false;
    private final Timer resetTimer = new Timer();
    private boolean isResetActive = false;

    private final EventListener<ClientPlayerTickEvent> onTick = event -> {
        if (!isEnabled() || !enabled.isEnabled()) return;
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // Attack detection runs on every tick so a press edge is not lost between the
        // alternate-tick sprint updates.
        if (resetOnAttack.isEnabled()) {
            checkAttackForReset();
        }

        // Sprint state is only updated every second tick
        tickCounter++;
        if (tickCounter >= 2) {
            tickCounter = 0;
            updateSprint();
        }
    };

    private void checkAttackForReset() {
        boolean isAttacking = mc.field_1690.field_1886.method_1434();
        // A key held across consecutive ticks gives true for both values, so each press triggers
        // at most one reset.
        if (isAttacking && !wasAttacking) {
            if (isAttackingEntity()) {
                resetSprintForCrit();
            }
        }
        // Stored after the check so the next tick compares against this tick's state.
        wasAttacking = isAttacking;
    }

    /**
     * Returns true only when the crosshair target is an entity hit whose entity is a class_1309; a
     * null target, a miss or a block hit gives false.
     */
    private boolean isAttackingEntity() {
        if (mc.field_1765 == null) return false;
        if (mc.field_1765.method_17783() != class_239.class_240.field_1331) return false;

        class_3966 entityHit = (class_3966) mc.field_1765;
        class_1297 target = entityHit.method_17782();

        return target instanceof class_1309;
    }

    /**
     * Cancels sprint at once if it is on, then starts the window. A second hit during an active
     * window resets the timer, which extends the window.
     */
    private void resetSprintForCrit() {
        if (mc.field_1724 == null) return;

        if (mc.field_1724.method_5624()) {
            mc.field_1724.method_5728(false);
            wasSprinting = false;
        }

        isResetActive = true;
        resetTimer.reset();
    }

    /**
     * Reports whether the post-hit window is still running, and clears the flag once the timer
     * passes resetDuration. For example, with 100 ms, a call 60 ms after the hit returns true, and
     * a call at 120 ms returns false and ends the window.
     */
    private boolean isResetActive() {
        if (!isResetActive) return false;

        if (resetTimer.finished((long) resetDuration.getCurrentValue())) {
            isResetActive = false;
            return false;
        }
        return true;
    }

    /**
     * Relies on the tick listener having already checked that the player is non-null.
     */
    private void updateSprint() {
        class_1657 player = mc.field_1724;

        // While the window runs, sprint is forced off and canSprint is not consulted, so nothing
        // turns sprint back on mid-window.
        if (isResetActive()) {
            if (player.method_5624()) {
                player.method_5728(false);
                wasSprinting = false;
            }
            return;
        }

        if (canSprint()) {
            if (!player.method_5624()) {
                player.method_5728(true);
                wasSprinting = true;
            }
        } else {
            // Only a sprint this module began is cancelled; when wasSprinting is false, the
            // player's own sprint is left alone.
            if (player.method_5624() && wasSprinting) {
                player.method_5728(false);
                wasSprinting = false;
            }
        }
    }

    /**
     * Checks conditions in order and returns false at the first one that fails. The mode checks
     * read raw key states: "forward only" needs field_1894 held, and "moving only" needs any one
     * of the four keys held.
     */
    private boolean canSprint() {
        class_1657 player = mc.field_1724;
        if (player == null || !player.method_5805()) return false;

        if (stopOnSneak.isEnabled() && player.method_5715()) {
            return false;
        }

        if (!always.isSelected()) {
            if (forwardOnly.isSelected()) {
                if (!mc.field_1690.field_1894.method_1434()) {
                    return false;
                }
            } else if (movingOnly.isSelected()) {
                boolean isMoving = mc.field_1690.field_1894.method_1434() ||
                        mc.field_1690.field_1881.method_1434() ||
                        mc.field_1690.field_1913.method_1434() ||
                        mc.field_1690.field_1849.method_1434();
                if (!isMoving) {
                    return false;
                }
            }
        }

        // These two checks block sprint no matter how the settings are configured.
        if (player.method_6115()) {
            return false;
        }

        if (player.method_6101()) {
            return false;
        }

        if (disableOnBlindness.isEnabled() && player.method_6059(class_1294.field_5919)) {
            return false;
        }

        if (disableInWater.isEnabled() && player.method_5799()) {
            return false;
        }

        if (disableInLava.isEnabled() && player.method_5771()) {
            return false;
        }

        if (checkHunger.isEnabled()) {
            int foodLevel = player.method_7344().method_7586();
            float minHungerValue = minHunger.getCurrentValue();
            // The comparison is <=, so a food level equal to the threshold already blocks sprint.
            if (foodLevel <= minHungerValue) {
                return false;
            }
        }

        return true;
    }

    private boolean debugMode() {
        return false;
    }

    @Override
    public void initSettings() {
        this.setDescription("§7Автоматичеси начинает бежать.");
    }

    @Override
    public void onEnable() {
        super.onEnable();
        Umbrella.getInstance().getEventManager().subscribe(this);

        // Flags and the timer are cleared before the first tick so that a stale attack edge or a
        // leftover window from a previous session cannot apply.
        wasSprinting = false;
        tickCounter = 0;
        wasAttacking = false;
        isResetActive = false;
        resetTimer.reset();

        // Sprint is set immediately when conditions already hold, rather than waiting up to two
        // ticks for the first update.
        if (mc.field_1724 != null && canSprint()) {
            mc.field_1724.method_5728(true);
            wasSprinting = true;
        }
    }

    @Override
    public void onDisable() {
        super.onDisable();
        Umbrella.getInstance().getEventManager().unsubscribe(this);

        // Only cancels sprint if this module had turned it on.
        if (mc.field_1724 != null && wasSprinting) {
            mc.field_1724.method_5728(false);
            wasSprinting = false;
        }

        isResetActive = false;
        wasAttacking = false;
    }

    /**
     * These accessors return the setting instances themselves rather than their current values.
     */
    public BooleanSetting getEnabled() {
        return enabled;
    }

    public ModeSetting getSprintMode() {
        return sprintMode;
    }

    public BooleanSetting getCheckHunger() {
        return checkHunger;
    }

    public BooleanSetting getDisableInWater() {
        return disableInWater;
    }

    public BooleanSetting getDisableInLava() {
        return disableInLava;
    }

    public BooleanSetting getDisableOnBlindness() {
        return disableOnBlindness;
    }

    public SliderSetting getMinHunger() {
        return minHunger;
    }

    public BooleanSetting getStopOnSneak() {
        return stopOnSneak;
    }

    public BooleanSetting getResetOnAttack() {
        return resetOnAttack;
    }

    public SliderSetting getResetDuration() {
        return resetDuration;
    }
}
