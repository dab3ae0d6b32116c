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
import eu.obdalor.systems.module.setting.impl.ModeSetting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;

import lombok.Getter;

import net.minecraft.class_124;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_408;
import net.minecraft.class_490;

import org.lwjgl.glfw.GLFW;

@ModuleInfo(name = "Auto Swap", category = ModuleCategory.COMBAT, enabledByDefault = false)
public class AutoSwapModule extends BaseModule {

    @Getter
    private final BooleanSetting enabled = new BooleanSetting(this, "Включить").enable();

    @Getter
    private final BindSetting swapKey = new BindSetting(this, "Клавиша свапа").key(-1);

    @Getter
    private final ModeSetting mode = new ModeSetting(this, "Режим");
    private ModeSetting.Value hybridMode;
    private ModeSetting.Value headToHeadMode;
    private ModeSetting.Value totemToTotemMode;

    @Getter
    private final SliderSetting swapDuration = new SliderSetting(this, "Длительность свапа")
            .min(200.0F).max(800.0F).step(50.0F).currentValue(300.0F);

    @Getter
    private final BooleanSetting debug = new BooleanSetting(this, "Отладка");

    // 0 = idle, 1 = open inventory, 2 = pre-swap delay, 3 = swap, 4 = post-swap delay, 5 = close inventory
    private int swapStage = 0;
    private int stageTicks = 0;

    private int openInventoryTicks;
    private int preSwapDelayTicks;
    private int postSwapDelayTicks;

    private class_1799 fromItem = class_1799.field_8037;
    private class_1799 toItem = class_1799.field_8037;

    private static final int TYPE_TOTEM = 1;
    private static final int TYPE_HEAD = 2;

    private int targetSlot = -1;

    public AutoSwapModule() {
        openInventoryTicks = 1;
        preSwapDelayTicks = 2;
        postSwapDelayTicks = 1;
    }


    private final EventListener<KeyPressEvent> onKeyPress = event -> {
        if (!isEnabled() || !enabled.isEnabled()) return;
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        if (mc.field_1755 instanceof class_408) return;

        if (swapKey.isKey(event.getKey()) && event.getAction() == GLFW.GLFW_PRESS) {
            // While a sequence is running, further presses are ignored, so one press drives
            // exactly one swap.
            if (swapStage != 0) return;

            // The copy keeps the pre-swap offhand for the chat message, since the live stack
            // changes during the swap.
            fromItem = mc.field_1724.method_6079().method_7972();
            targetSlot = -1;
            updateDelays();
            startSwapProcess();
        }
    };

    private final EventListener<ClientPlayerTickEvent> onTick = event -> {
        if (!isEnabled() || !enabled.isEnabled()) return;
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // A class_408 screen appearing mid-sequence aborts it and clears all state.
        if (swapStage != 0 && mc.field_1755 instanceof class_408) {
            resetSwapState();
            if (mc.field_1755 instanceof class_490) {
                mc.field_1724.method_3137();
            }
            return;
        }

        handleSwapStages();
    };

    // Splits the configured duration (one tick = 50 ms) between the pre- and post-swap delays
    private void updateDelays() {
        // Example: 300 ms gives 6 ticks, minus 3 fixed leaves 3, split 2 pre and 1 post. 200 ms
        // gives 4 ticks, and the floor of 2 leaves 1 and 1. 800 ms gives 16 ticks, leaving 13,
        // split 9 and 4.
        float totalDurationMs = swapDuration.getCurrentValue();
        int totalTicks = Math.round(totalDurationMs / 50.0f);

        // The fixed part covers the open stage plus one tick each for the swap and close stages.
        int fixedTicks = openInventoryTicks + 1 + 1;

        int remainingTicks = Math.max(2, totalTicks - fixedTicks);

        preSwapDelayTicks = Math.round(remainingTicks * 0.7f);
        postSwapDelayTicks = remainingTicks - preSwapDelayTicks;

        if (preSwapDelayTicks < 1) preSwapDelayTicks = 1;
        if (postSwapDelayTicks < 1) postSwapDelayTicks = 1;
    }

    private void startSwapProcess() {
        swapStage = 1;
        stageTicks = 0;
    }

    private String getCurrentModeName() {
        ModeSetting.Value current = mode.getValue();
        return current != null ? current.getName() : "Неизвестно";
    }

    private void handleSwapStages() {
        if (swapStage == 0) return;

        // The counter is raised before dispatch, so a stage with threshold N acts on the Nth tick
        // after it was entered.
        stageTicks++;

        switch (swapStage) {
            case 1: handleOpenInventoryStage(); break;
            case 2: handlePreSwapDelayStage(); break;
            case 3: handleSwapStage(); break;
            case 4: handlePostSwapDelayStage(); break;
            case 5: handleCloseInventoryStage(); break;
        }
    }

    private void handleOpenInventoryStage() {
        if (stageTicks >= openInventoryTicks) {
            // An already open class_490 is reused rather than reopened.
            if (!(mc.field_1755 instanceof class_490) && !(mc.field_1755 instanceof class_408)) {
                mc.method_1507(new class_490(mc.field_1724));
            } else if (mc.field_1755 instanceof class_408) {
                resetSwapState();
                return;
            }

            swapStage = 2;
            stageTicks = 0;
        }
    }

    private void handlePreSwapDelayStage() {
        if (stageTicks >= preSwapDelayTicks) {
            if (!(mc.field_1755 instanceof class_490) || mc.field_1755 instanceof class_408) {
                resetSwapState();
                return;
            }

            targetSlot = findTargetItemByMode();
            // With nothing to swap, the sequence still passes through the close stage so the
            // opened inventory is shut. The message stays silent because toItem is empty.
            if (targetSlot == -1) {
                swapStage = 5;
                stageTicks = 0;
                return;
            }

            swapStage = 3;
            stageTicks = 0;
        }
    }

    private void handleSwapStage() {
        if (stageTicks >= 1) {
            if (targetSlot != -1 && mc.field_1755 instanceof class_490 && !(mc.field_1755 instanceof class_408)) {
                int inventorySlot = convertNetworkSlotToInventorySlot(targetSlot);
                if (inventorySlot >= 0 && inventorySlot < 36) {
                    // This copy is a fallback for the chat message in case the offhand reads empty
                    // right after the clicks.
                    toItem = mc.field_1724.method_31548().method_5438(inventorySlot).method_7972();
                }

                swapToOffhand(targetSlot);

                class_1799 newOffHand = mc.field_1724.method_6079();
                if (!newOffHand.method_7960()) {
                    toItem = newOffHand.method_7972();
                }
            } else if (mc.field_1755 instanceof class_408) {
                // If class_490 was closed by other means, the swap is skipped but the stages
                // continue, so the close stage still runs.
                resetSwapState();
                return;
            }

            swapStage = 4;
            stageTicks = 0;
        }
    }

    private void handlePostSwapDelayStage() {
        if (stageTicks >= postSwapDelayTicks) {
            if (mc.field_1755 instanceof class_408) {
                resetSwapState();
                return;
            }

            swapStage = 5;
            stageTicks = 0;
        }
    }

    private void handleCloseInventoryStage() {
        if (stageTicks >= 1) {
            if (mc.field_1755 instanceof class_408) {
                resetSwapState();
                return;
            }

            // Only class_490 is closed, so a different screen opened in the meantime stays open.
            if (mc.field_1755 instanceof class_490) {
                mc.field_1724.method_3137();
            }

            showSwapMessage();
            resetSwapState();
        }
    }

    private int findTargetItemByMode() {
        if (mc.field_1724 == null) return -1;

        class_1799 offHand = mc.field_1724.method_6079();
        ModeSetting.Value currentMode = mode.getValue();

        if (currentMode == null) return -1;

        // Modes are compared by identity, so they must be the instances created in initSettings.
        // Any other value finds no target.
        if (currentMode == hybridMode) return findTargetHybridMode(offHand);
        if (currentMode == headToHeadMode) return findTargetHeadToHead(offHand);
        if (currentMode == totemToTotemMode) return findTargetTotemToTotem(offHand);

        return -1;
    }

    private int findTargetHybridMode(class_1799 offHand) {
        int targetType = getTargetType(offHand);
        // An empty offhand, or one holding neither item, falls back to a totem. In hybrid mode an
        // unrelated offhand item is therefore still swapped out for a totem.
        if (targetType == 0) targetType = TYPE_TOTEM;
        return findItemInInventory(targetType);
    }

    private int findTargetHeadToHead(class_1799 offHand) {
        // This mode only runs when the offhand holds a head or is empty. Inventory stacks for
        // which method_7973 holds against the offhand are skipped, so nothing is swapped for an
        // equal stack.
        if (!offHand.method_7960() && !isHead(offHand)) return -1;

        for (int i = 0; i < 36; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960() && isHead(stack)) {
                if (offHand.method_7960()) {
                    return convertInventorySlotToNetworkSlot(i);
                } else if (!class_1799.method_7973(stack, offHand)) {
                    return convertInventorySlotToNetworkSlot(i);
                }
            }
        }
        return -1;
    }

    private int findTargetTotemToTotem(class_1799 offHand) {
        // Same rules as the head mode, applied to totems.
        if (!offHand.method_7960() && !isTotem(offHand)) return -1;

        for (int i = 0; i < 36; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960() && isTotem(stack)) {
                if (offHand.method_7960()) {
                    return convertInventorySlotToNetworkSlot(i);
                } else if (!class_1799.method_7973(stack, offHand)) {
                    return convertInventorySlotToNetworkSlot(i);
                }
            }
        }
        return -1;
    }

    private int findItemInInventory(int type) {
        if (mc.field_1724 == null) return -1;
        for (int i = 0; i < 36; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                // The first match in inventory order 0-35 wins, so hotbar slots are tried before
                // the main inventory.
                if (type == TYPE_TOTEM && isTotem(stack)) return convertInventorySlotToNetworkSlot(i);
                if (type == TYPE_HEAD && isHead(stack)) return convertInventorySlotToNetworkSlot(i);
            }
        }
        return -1;
    }

    private void swapToOffhand(int slotIndex) {
        if (mc.field_1724 == null || mc.field_1761 == null || mc.field_1755 == null) return;
        // Offhand slot index in the player inventory screen handler
        int offhandSlot = 45;
        // The three clicks all use the screen handler of the open class_490, and callers check
        // that screen first. The first click takes the target stack, and the second exchanges it
        // with the offhand slot.
        mc.field_1761.method_2906(((class_490) mc.field_1755).method_17577().field_7763, slotIndex, 0, class_1713.field_7790, mc.field_1724);
        mc.field_1761.method_2906(((class_490) mc.field_1755).method_17577().field_7763, offhandSlot, 0, class_1713.field_7790, mc.field_1724);
        // This returns what the second click left behind to the slot the item came from. It is
        // skipped when the offhand still reads empty.
        if (!mc.field_1724.method_6079().method_7960())
            mc.field_1761.method_2906(((class_490) mc.field_1755).method_17577().field_7763, slotIndex, 0, class_1713.field_7790, mc.field_1724);
    }

    // Hotbar slots 36-44 in the screen handler map to inventory slots 0-8; main inventory slots 9-35 are unchanged
    private int convertNetworkSlotToInventorySlot(int networkSlot) {
        // Any other index, such as offhand slot 45, gives -1, and the caller then skips the copy.
        if (networkSlot >= 36 && networkSlot <= 44) return networkSlot - 36;
        else if (networkSlot >= 9 && networkSlot <= 35) return networkSlot;
        return -1;
    }

    private int convertInventorySlotToNetworkSlot(int inventorySlot) {
        // Inverse of the mapping above, for inventory indices 0-35 only.
        if (inventorySlot < 9) return 36 + inventorySlot;
        return inventorySlot;
    }

    private int getTargetType(class_1799 offHand) {
        if (offHand.method_7960()) return 0;
        // Hybrid mode alternates: a totem in the offhand asks for a head, and a head asks for a
        // totem.
        if (isTotem(offHand)) return TYPE_HEAD;
        if (isHead(offHand)) return TYPE_TOTEM;
        return 0;
    }

    private boolean isTotem(class_1799 stack) {
        return stack.method_31574(class_1802.field_8288);
    }

    private boolean isHead(class_1799 stack) {
        return stack.method_31574(class_1802.field_8575) ||
                stack.method_31574(class_1802.field_8470) ||
                stack.method_31574(class_1802.field_8681) ||
                stack.method_31574(class_1802.field_8712) ||
                stack.method_31574(class_1802.field_41304) ||
                stack.method_31574(class_1802.field_8398) ||
                stack.method_31574(class_1802.field_8791);
    }

    private void resetSwapState() {
        swapStage = 0;
        stageTicks = 0;
        targetSlot = -1;
        fromItem = class_1799.field_8037;
        toItem = class_1799.field_8037;
    }

    private void showSwapMessage() {
        if (mc.field_1724 == null) return;
        class_2561 message;
        // A message is shown only when the offhand ended up non-empty. An empty starting hand gets
        // the "placed into empty hand" wording.
        if (fromItem.method_7960() && !toItem.method_7960()) {
            message = class_2561.method_43470("§a[Auto-Swap] §fПоложил ")
                    .method_10852(toItem.method_7964().method_27661().method_27692(class_124.field_1060))
                    .method_10852(class_2561.method_43470(" §fв пустую руку"));
        } else if (!fromItem.method_7960() && !toItem.method_7960()) {
            String modePrefix = getModeMessagePrefix();
            message = class_2561.method_43470("§a[Auto-Swap] " + modePrefix + " §fСвапнул ")
                    .method_10852(fromItem.method_7964().method_27661().method_27692(class_124.field_1054))
                    .method_10852(class_2561.method_43470(" §fна "))
                    .method_10852(toItem.method_7964().method_27661().method_27692(class_124.field_1060));
        } else return;
        mc.field_1724.method_7353(message, false);
    }

    private String getModeMessagePrefix() {
        ModeSetting.Value currentMode = mode.getValue();
        if (currentMode == hybridMode) return "§d[Сфера↔Талисман]";
        if (currentMode == headToHeadMode) return "§b[Сфера↔Сфера]";
        if (currentMode == totemToTotemMode) return "§c[Талисман↔Талисман]";
        return "";
    }

    @Override
    public void initSettings() {
        hybridMode = new ModeSetting.Value(mode, "Сфера+Талисман");
        headToHeadMode = new ModeSetting.Value(mode, "Сфера со сферой");
        totemToTotemMode = new ModeSetting.Value(mode, "Талисман с талисманом");

        setDescription("§7Автоматически свапает сферу с талисманом, или талисман с талисманом.");
        // Hybrid is the default mode.
        hybridMode.select();
    }

    @Override
    public void onEnable() {
        super.onEnable();
        Umbrella.getInstance().getEventManager().subscribe(this);
        // Resetting on enable and on disable keeps a half-finished sequence from resuming later.
        resetSwapState();
        if (mc.field_1724 != null && debug.isEnabled()) {
            mc.field_1724.method_7353(class_2561.method_43470("§a[AutoSwap] §fМодуль включен. Режим: " + getCurrentModeName() + ". Нажмите клавишу для свапа"), false);
        }
    }

    @Override
    public void onDisable() {
        super.onDisable();
        Umbrella.getInstance().getEventManager().unsubscribe(this);
        resetSwapState();
        if (mc.field_1724 != null && debug.isEnabled()) {
            mc.field_1724.method_7353(class_2561.method_43470("§c[AutoSwap] §fМодуль выключен"), false);
        }
    }
}
