/*
 * Holds the sneak key for a set number of ticks after the local player starts an attack on another
 * player, optionally only when that attack happens while airborne or with jump held. tick polls
 * the attack key for its press edge, checkForAttack and checkForJumpAttack decide whether to start
 * a tap, and startTapping arms the countdown. tick then runs the countdown down and skips attack
 * detection until it ends. Enable and disable both call resetState so no countdown or edge
 * survives between sessions, and disable also releases sneak.
 */
package eu.obdalor.systems.module.impl.movement;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.BooleanSetting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;

import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_3966;

@ModuleInfo(
        name = "ShiftTAP",
        category = ModuleCategory.MOVEMENT
)
public class ShiftTAP extends BaseModule {

    private final BooleanSetting enabled = new BooleanSetting(this, "Включить").enable();
    /**
     * Number of ticks sneak is held, from 1 to 10 in steps of 1; it is cast to int when a tap
     * starts.
     */
    private final SliderSetting tapTicks = new SliderSetting(this, "Длительность тапа")
            .min(1.0F)
            .max(10.0F)
            .step(1.0F)
            .currentValue(3.0F);
    private final BooleanSetting onlyOnCrit = new BooleanSetting(this, "Только при крите").enable();

    /**
     * While true, tick only runs the countdown and does no attack detection.
     */
    private boolean isTapping = false;
    private int currentTapTicks = 0;
    private boolean wasAttacking = false;
    private boolean wasJumpingWhenAttacked = false;

    @Override
    public void initSettings() {
        this.setDescription("§7Автоматичеси приседает при ударе, делая ваш хитбокс меньше.");
    }

    @Override
    public void tick() {
        if (!isEnabled() || !enabled.isEnabled()) return;
        if (mc.field_1687 == null || mc.field_1724 == null) return;

        // Hold the sneak key for the configured number of ticks, then release it
        if (isTapping) {
            // With tapTicks at 3, sneak is pressed on three ticks while the counter goes from 3 to
            // 0, and released on the fourth tick.
            if (currentTapTicks > 0) {
                mc.field_1690.field_1832.method_23481(true);
                currentTapTicks--;
            } else {
                mc.field_1690.field_1832.method_23481(false);
                isTapping = false;
                wasJumpingWhenAttacked = false;
            }
            // Returning here leaves wasAttacking at its value from the tick the tap started, so a
            // key still held after the tap does not count as a new press.
            return;
        }

        boolean isAttacking = mc.field_1690.field_1886.method_1434();

        if (isAttacking && !wasAttacking) {
            checkForAttack();
        }

        wasAttacking = isAttacking;
    }

    /**
     * Starts a tap only when the crosshair target is an entity hit on a class_1657. With
     * onlyOnCrit on, the jump check decides instead.
     */
    private void checkForAttack() {
        if (mc.field_1724 == null) return;

        if (mc.field_1765 != null && mc.field_1765.method_17783() == class_239.class_240.field_1331) {
            class_3966 entityHit = (class_3966) mc.field_1765;
            if (entityHit.method_17782() instanceof class_1657) {
                if (onlyOnCrit.isEnabled()) {
                    checkForJumpAttack();
                } else {
                    startTapping();
                }
            }
        }
    }

    /**
     * An attack counts here when method_24828 reports false or the jump key is held; otherwise no
     * tap starts.
     */
    private void checkForJumpAttack() {
        if (mc.field_1724 == null) return;

        boolean isInAir = !mc.field_1724.method_24828();
        boolean isJumpPressed = mc.field_1690.field_1903.method_1434();

        if (isInAir || isJumpPressed) {
            wasJumpingWhenAttacked = true;
            startTapping();
        }
    }

    private void startTapping() {
        // Keeps a running countdown from being restarted.
        if (isTapping) return;

        isTapping = true;
        currentTapTicks = (int) tapTicks.getCurrentValue();
    }

    private boolean debugMode() {
        return false;
    }

    @Override
    public void onEnable() {
        super.onEnable();
        Umbrella.getInstance().getEventManager().subscribe(this);
        resetState();
    }

    @Override
    public void onDisable() {
        super.onDisable();
        Umbrella.getInstance().getEventManager().unsubscribe(this);

        // Releasing sneak here keeps the key from staying pressed when the module is turned off
        // mid-tap.
        if (mc.field_1724 != null) {
            mc.field_1690.field_1832.method_23481(false);
        }

        resetState();
    }

    private void resetState() {
        isTapping = false;
        currentTapTicks = 0;
        wasAttacking = false;
        wasJumpingWhenAttacked = false;
    }

    public BooleanSetting getEnabled() {
        return enabled;
    }

    public SliderSetting getTapTicks() {
        return tapTicks;
    }

    public BooleanSetting getOnlyOnCrit() {
        return onlyOnCrit;
    }
}
