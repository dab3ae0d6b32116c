/*
 * Highlights hotbar slots and the open inventory screen's slots holding combat items worth using
 * right now, judged by the player's health, recent damage, active effects, armor durability and
 * item cooldowns. The tick listener updates shared state (a short-lived damage sum, the last
 * enchanted-apple eat time, the pulse clock), and the HUD listener reads it through
 * shouldHighlightItem for every non-empty slot before drawing a pulsing rectangle. Pulse mode
 * values must be built in initSettings before any drawing, and onEnable subscribes both listeners
 * and resets the tracked state.
 */
package eu.obdalor.systems.module.impl.combat;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.ClientPlayerTickEvent;
import eu.obdalor.systems.event.impl.HudRenderEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.BooleanSetting;
import eu.obdalor.systems.module.setting.impl.ColorSetting;
import eu.obdalor.systems.module.setting.impl.ModeSetting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;
import eu.obdalor.utils.render.DrawUtils;
import eu.obdalor.utils.render.colors.ColorRGBA;

import lombok.Getter;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1735;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2561;
import net.minecraft.class_4587;
import net.minecraft.class_490;
import net.minecraft.class_6880;
import net.minecraft.class_9334;

@ModuleInfo(name = "Combat Helper", category = ModuleCategory.COMBAT, enabledByDefault = false)
public class CombatHelper extends BaseModule {

    // Настройки
    @Getter
    private final BooleanSetting enabled = new BooleanSetting(this, "Включить").enable();
    /**
     * Also gates the chat messages sent from onEnable and onDisable.
     */
    @Getter
    private final BooleanSetting debug = new BooleanSetting(this, "Отладка");
    /**
     * The default colour's alpha of 20 is cast to int in drawSlotHighlight and becomes the highest
     * alpha a pulse reaches.
     */
    @Getter
    private final ColorSetting highlightColor = new ColorSetting(this, "Цвет подсветки")
            .color(new ColorRGBA(0.0f, 255.0f, 0.0f, 20.0f))
            .alpha(true);
    /**
     * Stays empty until initSettings adds its three values and selects one.
     */
    @Getter
    private final ModeSetting pulseMode = new ModeSetting(this, "Режим пульсации");
    /**
     * These references are compared by identity in calculatePulseAlpha, so they must be the same
     * objects that initSettings adds to pulseMode.
     */
    private ModeSetting.Value pulseSmooth;
    private ModeSetting.Value pulseBreathing;
    private ModeSetting.Value pulseWave;

    /**
     * Scales how fast pulseTime advances in both listeners.
     */
    @Getter
    private final SliderSetting pulseSpeed = new SliderSetting(this, "Скорость пульсации")
            .min(0.1f).max(5f)
            .step(0.1f)
            .currentValue(0.5f);
    /**
     * Fraction of the base alpha the pulse may remove: 0.5 with alpha 20 lets alpha swing between
     * 10 and 20.
     */
    @Getter
    private final SliderSetting pulseIntensity = new SliderSetting(this, "Интенсивность")
            .min(0.1f).max(1f)
            .step(0.05f)
            .currentValue(0.5f);
    @Getter
    private final BooleanSetting highlightHotbar = new BooleanSetting(this, "Подсвечивать в хотбаре").enable();
    @Getter
    private final BooleanSetting highlightInventory = new BooleanSetting(this, "Подсвечивать в инвентаре").enable();

    // Состояние
    private float pulseTime = 0;
    /**
     * Starts at 0, so the enchanted-apple cooldown counts as ready until an eat is recorded.
     */
    private long lastEnchantedGoldenAppleUse = 0;
    private static final long ENCHANTED_APPLE_COOLDOWN = 140_000; // 2 минуты 20 секунд
    /**
     * The stack object being eaten and its count when eating began; the empty stack means nothing
     * is being tracked.
     */
    private class_1799 eatenStack = class_1799.field_8037;
    private int eatenCount = 0;

    // Отслеживание состояния
    private float lastHealth = 20f;
    /**
     * Health lost within the current damage window; healing never lowers it, only the window
     * running out clears it.
     */
    private float damageTaken = 0;
    private int damageTickCounter = 0;
    /**
     * Updated only with debug on and at least one inventory slot highlighted.
     */
    private int highlightedCount = 0;
    private int debugTickCounter = 0;

    // Обработчик отрисовки HUD
    private final EventListener<HudRenderEvent> onHudRender = event -> {
        // Both the module and its own "enabled" setting must be on.
        if (!isEnabled() || !enabled.isEnabled()) return;
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // Advances 0.05 × speed per HUD frame (0.025 at the default 0.5) on top of the per-tick
        // step, and wraps to 0 above 1000.
        pulseTime += 0.05f * pulseSpeed.getCurrentValue();
        if (pulseTime > 1000) pulseTime = 0;

        // A fresh matrix stack per frame, so drawing happens with no inherited transform.
        class_4587 matrixStack = new class_4587();

        // Подсветка в инвентаре
        if (highlightInventory.isEnabled() && mc.field_1755 instanceof class_490) {
            renderInventoryHighlights(matrixStack);
        }

        // Подсветка в хотбаре
        if (highlightHotbar.isEnabled()) {
            renderHotbarHighlights(matrixStack);
        }
    };

    // Обработчик тиков
    private final EventListener<ClientPlayerTickEvent> onTick = event -> {
        // The tick path needs only a player; trackEnchantedAppleUse relies on this null check.
        if (!isEnabled() || !enabled.isEnabled()) return;
        if (mc.field_1724 == null) return;

        // Adds 0.005 per tick at default speed, a small share next to the per-frame step.
        pulseTime += 0.01f * pulseSpeed.getCurrentValue();
        if (pulseTime > 1000) pulseTime = 0;

        // Damage is updated first, so a shield check during the same frame sees this tick's health
        // drop.
        updateDamageTracking();
        trackEnchantedAppleUse();

        // Периодический счётчик отладки
        if (debug.isEnabled()) {
            debugTickCounter++;
            if (debugTickCounter >= 100) { // Каждые 5 секунд (100 тиков)
                debugTickCounter = 0;
            }
        }
    };

    // Отслеживание получаемого урона для оценки "плохого эффекта"
    private void updateDamageTracking() {
        if (mc.field_1724 == null) return;

        // Example: health going from 20 to 14 adds 6 to damageTaken, which is just enough to
        // highlight a shield.
        float currentHealth = mc.field_1724.method_6032();
        if (currentHealth < lastHealth) {
            damageTaken += (lastHealth - currentHealth);
            damageTickCounter = 20; // 1 секунда на счетчик урона
        }
        lastHealth = currentHealth;

        // Сброс счетчика урона через время
        if (damageTickCounter > 0) {
            // The counter is set to 20 and then decremented in the same tick, so damageTaken is
            // cleared about 20 ticks after the last drop.
            damageTickCounter--;
        } else {
            damageTaken = 0;
        }
    }

    // Зачарованное яблоко съедено, если его стак уменьшился к концу использования
    private void trackEnchantedAppleUse() {
        // Runs after the null check in onTick; it dereferences the player directly.
        class_1799 active = mc.field_1724.method_6030();
        if (mc.field_1724.method_6115() && active.method_7909() == class_1802.field_8367) {
            // Compared by identity: a different stack object starting to be eaten restarts
            // tracking with its own count.
            if (active != eatenStack) {
                eatenStack = active;
                eatenCount = active.method_7947();
            }
        } else if (eatenStack != class_1799.field_8037) {
            // Only a count lower than at the start of eating counts as an eat; an interrupted bite
            // leaves the timestamp unchanged.
            if (eatenStack.method_7947() < eatenCount) lastEnchantedGoldenAppleUse = System.currentTimeMillis();
            eatenStack = class_1799.field_8037;
        }
    }

    // Проверка, находится ли предмет на перезарядке
    private boolean isItemOnCooldown(class_1799 stack) {
        if (mc.field_1724 == null) return false;
        // Any progress above zero counts, so the item stays unhighlighted until its cooldown fully
        // expires.
        float cooldownProgress = mc.field_1724.method_7357().method_7905(stack, 0.0f);
        return cooldownProgress > 0;
    }

    // Основная логика определения, нужно ли подсветить предмет
    private boolean shouldHighlightItem(class_1799 stack) {
        // Checks run in order and the first item match decides, so each stack is judged by exactly
        // one rule.
        if (stack.method_7960()) return false;
        if (mc.field_1724 == null) return false;

        // Проверка кулдауна - если предмет на кулдауне, не подсвечиваем
        if (isItemOnCooldown(stack)) {
            return false;
        }

        class_1792 item = stack.method_7909();

        // 1. Зачарованное яблоко
        if (item == class_1802.field_8367) {
            return shouldHighlightEnchantedApple();
        }

        // 2. Тотем бессмертия
        if (item == class_1802.field_8288) {
            // 10 HP or less, i.e. five hearts.
            return mc.field_1724.method_6032() <= 10f;
        }

        // 3. Щит
        if (item == class_1802.field_8449) {
            return damageTaken >= 6f; // 3 сердечка = 6 HP
        }

        // 4. Бутылек опыта
        if (item == class_1802.field_8287) {
            return shouldHighlightExpBottle();
        }

        // 5. Зелья силы, скорости
        if (item == class_1802.field_8574 || item == class_1802.field_8436 || item == class_1802.field_8150) {
            // All three item types go to the same check, which only considers effects the stack
            // itself would give.
            return shouldHighlightPotion(stack);
        }

        // 6. Чорбинк
        if (item == class_1802.field_8614) {
            return hasLongNegativeEffects();
        }

        // 7. Золотое яблоко (обычное)
        if (item == class_1802.field_8463 && !stack.method_7942()) {
            // Only when stack.method_7942() is false; otherwise no later rule applies and the
            // result is false.
            return shouldHighlightGoldenApple();
        }

        return false;
    }

    // Зачарованное яблоко: HP <= 4 сердец (8HP) && прошла перезарядка после прошлого использования
    private boolean shouldHighlightEnchantedApple() {
        if (mc.field_1724 == null) return false;

        float health = mc.field_1724.method_6032();
        boolean lowHealth = health <= 8f;

        // Проверяем кулдаун
        long currentTime = System.currentTimeMillis();
        // Strictly more than 140 000 ms must have passed since the recorded eat.
        boolean cooldownReady = currentTime - lastEnchantedGoldenAppleUse > ENCHANTED_APPLE_COOLDOWN;

        return cooldownReady && lowHealth;
    }

    // Обычное золотое яблоко: HP <= 2 сердец (4HP) || (HP <= 4 сердец && нет готового зачарованного яблока в инвентаре)
    private boolean shouldHighlightGoldenApple() {
        if (mc.field_1724 == null) return false;

        float health = mc.field_1724.method_6032();

        // At 4 HP or less the plain apple is highlighted regardless of enchanted apples.
        if (health <= 4f) return true;

        // Between 4 and 8 HP: at 6 HP, with an enchanted apple in the inventory and its cooldown
        // ready, this returns false; if the last one was eaten 60 seconds earlier it returns true.
        if (health <= 8f) {
            long currentTime = System.currentTimeMillis();
            boolean enchantedCooldownReady = currentTime - lastEnchantedGoldenAppleUse > ENCHANTED_APPLE_COOLDOWN;
            boolean hasEnchanted = hasEnchantedApple();

            // Если перезарядка готова И есть зачарованное яблоко - не подсвечиваем обычное
            if (enchantedCooldownReady && hasEnchanted) {
                return false;
            }
            return true;
        }

        return false;
    }

    // Бутылек опыта: любая броня с прочностью < 15%
    private boolean shouldHighlightExpBottle() {
        if (mc.field_1724 == null) return false;

        for (class_1799 armor : mc.field_1724.method_5661()) {
            if (armor.method_7909() instanceof class_1738) {
                // Remaining durability as a percent of the maximum, e.g. max 363 and damage 330
                // gives 33/363×100 ≈ 9.1, below 15, so the bottle is highlighted.
                double durabilityPercent = (double)(armor.method_7936() - armor.method_7919()) / armor.method_7936() * 100;
                if (durabilityPercent < 15.0) {
                    return true;
                }
            }
        }
        return false;
    }

    // Зелья: скорость или сила < 10 сек
    private boolean shouldHighlightPotion(class_1799 potionStack) {
        if (mc.field_1724 == null) return false;

        boolean hasSpeed = false;
        boolean hasStrength = false;
        int speedDuration = 0;
        int strengthDuration = 0;

        // Only effects the player already has are considered, so a potion whose effect is not
        // active is never highlighted.
        for (class_1293 effect : mc.field_1724.method_6026()) {
            class_6880<class_1291> type = effect.method_5579();

            if (type == class_1294.field_5904 && givesEffect(potionStack, type)) {
                hasSpeed = true;
                // Duration is in ticks, and integer division by 20 gives whole seconds: 199 ticks
                // becomes 9, under the 10-second limit.
                speedDuration = effect.method_5584() / 20;
            }
            if (type == class_1294.field_5910 && givesEffect(potionStack, type)) {
                hasStrength = true;
                strengthDuration = effect.method_5584() / 20;
            }
        }

        // Подсвечиваем если активны эти эффекты и осталось менее 10 сек
        if (!hasSpeed && !hasStrength) {
            return false;
        }

        // Either effect running low is enough, even if the other still has plenty of time.
        return (hasSpeed && speedDuration < 10) || (hasStrength && strengthDuration < 10);
    }

    /**
     * Reads the stack's effect component, falling back to class_1844.field_49274 when the stack
     * has none, and matches entries by identity.
     */
    private boolean givesEffect(class_1799 potionStack, class_6880<class_1291> type) {
        for (class_1293 effect : potionStack.method_57825(class_9334.field_49651, class_1844.field_49274).method_57397()) {
            if (effect.method_5579() == type) return true;
        }
        return false;
    }

    // Чорбинк: негативные эффекты дольше 30 сек
    private boolean hasLongNegativeEffects() {
        if (mc.field_1724 == null) return false;

        for (class_1293 effect : mc.field_1724.method_6026()) {
            class_6880<class_1291> type = effect.method_5579();

            // Проверяем негативные эффекты
            if (type == class_1294.field_5899 ||
                    type == class_1294.field_5911 ||
                    type == class_1294.field_5909 ||
                    type == class_1294.field_5901 ||
                    type == class_1294.field_5919 ||
                    type == class_1294.field_5903 ||
                    type == class_1294.field_5920) {

                // Strictly over 30 seconds: 620 ticks gives 31 and highlights, while 619 ticks
                // gives 30 and does not.
                int duration = effect.method_5584() / 20;
                // Если эффект длится более 30 секунд - подсвечиваем чорбинк
                if (duration > 30) {
                    return true;
                }
            }
        }
        return false;
    }

    // Проверка наличия зачарованного яблока
    private boolean hasEnchantedApple() {
        if (mc.field_1724 == null) return false;

        // Проверяем инвентарь (36 слотов, включая хотбар)
        int totalSlots = 36;
        // Scans indices 0 to 35 of the player inventory, which the loop treats as hotbar plus main
        // slots; any stack count counts.
        for (int i = 0; i < totalSlots; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_7909() == class_1802.field_8367) {
                return true;
            }
        }
        return false;
    }

    // Отрисовка подсветки в инвентаре
    private void renderInventoryHighlights(class_4587 matrixStack) {
        // Checked again here as well as in the caller before the cast.
        if (!(mc.field_1755 instanceof class_490)) return;

        class_490 screen = (class_490) mc.field_1755;

        // The slot offsets from the screen handler are relative to this centred origin.
        int x = getInventoryX(screen);
        int y = getInventoryY(screen);

        int count = 0;
        // Iterates every slot of the screen handler, so stacks outside the player's main inventory
        // are evaluated too.
        for (class_1735 slot : screen.method_17577().field_7761) {
            class_1799 stack = slot.method_7677();
            if (stack.method_7960()) continue;

            boolean shouldHighlight = shouldHighlightItem(stack);
            if (shouldHighlight) {
                count++;
                // With a scaled width of 854 the origin x is (854−176)/2 = 339, and each slot adds
                // its own offset.
                int slotX = x + slot.field_7873;
                int slotY = y + slot.field_7872;

                drawSlotHighlight(matrixStack, slotX, slotY);
            }
        }

        // Only the stored count changes; nothing is drawn or printed here.
        if (debug.isEnabled() && count > 0) {
            if (highlightedCount != count) {
                highlightedCount = count;
            }
        }
    }

    // Отрисовка подсветки в хотбаре
    private void renderHotbarHighlights(class_4587 matrixStack) {
        if (mc.field_1724 == null) return;

        int count = 0;
        // Slots 0–8 are read directly from the inventory, independent of any open screen.
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_7960()) continue;

            boolean shouldHighlight = shouldHighlightItem(stack);
            if (shouldHighlight) {
                count++;
                // With a scaled screen 427 wide and 240 high, slot 3 sits at x = (427−182)/2 + 60
                // = 182 and y = 217.
                int slotX = getHotbarSlotX(i);
                int slotY = getHotbarSlotY();

                drawSlotHighlight(matrixStack, slotX, slotY);
            }
        }

        if (debug.isEnabled() && count > 0) {
        }
    }

    /**
     * One colour lookup and alpha calculation per highlighted slot, so every slot in a frame
     * pulses in step.
     */
    private void drawSlotHighlight(class_4587 matrixStack, int x, int y) {
        ColorRGBA baseColor = highlightColor.getColor();
        int baseAlpha = (int) baseColor.getAlpha();
        int alpha = calculatePulseAlpha(baseAlpha);

        // Drawn 2 px below the given y, 21 px wide and 19 px high.
        DrawUtils.drawRect(matrixStack, x, y + 2, 21f, 19f,
                new ColorRGBA(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), alpha));
    }

    // Получение координат инвентаря
    private int getInventoryX(class_490 screen) {
        try {
            // Centres a 176-wide panel on the screen's scaled width; the catch returns 0 as the x
            // origin.
            return (screen.field_22789 - 176) / 2;
        } catch (Exception e) {
            return 0;
        }
    }

    private int getInventoryY(class_490 screen) {
        try {
            return (screen.field_22790 - 166) / 2;
        } catch (Exception e) {
            return 0;
        }
    }

    // Получение координат слота хотбара
    private int getHotbarSlotX(int slot) {
        // Uses the window's scaled width, the same units the HUD draws in.
        int screenWidth = mc.method_22683().method_4486();
        int hotbarWidth = 182;
        int startX = (screenWidth - hotbarWidth) / 2;
        // Slots are spaced 20 px apart starting from the left edge of a 182-px bar.
        return startX + (slot * 20);
    }

    private int getHotbarSlotY() {
        int screenHeight = mc.method_22683().method_4502();
        // The bar's slot row starts 23 px above the bottom of the scaled screen.
        return screenHeight - 23;
    }

    // Расчет прозрачности для эффекта пульсации
    private int calculatePulseAlpha(int baseAlpha) {
        // Alpha moves between baseAlpha × (1 − intensity) and baseAlpha; at intensity 1 it can
        // drop to zero.
        float minAlpha = baseAlpha * (1.0f - pulseIntensity.getCurrentValue());
        float maxAlpha = baseAlpha;

        // Проверяем выбранный режим через Value объекты
        ModeSetting.Value currentMode = pulseMode.getValue();

        float alphaFactor;
        // Each formula maps a sine into the range 0 to 1, so the result never leaves that band.
        if (currentMode == pulseSmooth) {
            alphaFactor = (float)(Math.sin(pulseTime) + 1) / 2;
        } else if (currentMode == pulseBreathing) {
            alphaFactor = (float)(Math.sin(pulseTime * 0.5f) + 1) / 2;
        } else if (currentMode == pulseWave) {
            // Wave multiplies a fast sine by a slow cosine, which gives bursts of changing height.
            alphaFactor = (float)(Math.sin(pulseTime * 2f) * Math.cos(pulseTime * 0.5f) + 1) / 2;
        } else {
            // По умолчанию плавная
            alphaFactor = (float)(Math.sin(pulseTime) + 1) / 2;
        }

        // Example: base 20, intensity 0.5, factor 0.5 gives 10 + 10 × 0.5 = 15, truncated to an
        // int.
        return (int)(minAlpha + (maxAlpha - minAlpha) * alphaFactor);
    }

    /**
     * Builds the pulse mode values that calculatePulseAlpha compares against, and selects
     * breathing as the default.
     */
    @Override
    public void initSettings() {
        // Инициализируем режимы пульсации через конкретные Value объекты
        pulseSmooth = new ModeSetting.Value(pulseMode, "Плавная");
        pulseBreathing = new ModeSetting.Value(pulseMode, "Дыхательная");
        pulseWave = new ModeSetting.Value(pulseMode, "Волновая");

        // Выбираем режим по умолчанию
        pulseBreathing.select();

        setDescription("§7Подсвечивает предметы, которые стоит использовать в ситуациях.");
    }

    @Override
    public void onEnable() {
        // Subscribing registers both listener fields, so ticks and HUD frames start arriving from
        // here.
        super.onEnable();
        Umbrella.getInstance().getEventManager().subscribe(this);
        pulseTime = 0;
        // Reads current health so a drop from the default 20 is not counted as damage; enabling at
        // 12 HP would otherwise add 8 at once.
        lastHealth = mc.field_1724 != null ? mc.field_1724.method_6032() : 20f;
        highlightedCount = 0;
        debugTickCounter = 0;

        if (mc.field_1724 != null && debug.isEnabled()) {
            mc.field_1724.method_7353(class_2561.method_43470("§a[CombatHelper] §fМодуль включен. Подсветка предметов активна."), false);
        }
    }

    @Override
    public void onDisable() {
        super.onDisable();
        // Unsubscribing stops both listeners; the tracked state stays as it is until the next
        // onEnable resets it.
        Umbrella.getInstance().getEventManager().unsubscribe(this);

        if (mc.field_1724 != null && debug.isEnabled()) {
            mc.field_1724.method_7353(class_2561.method_43470("§c[CombatHelper] §fМодуль выключен"), false);
        }
    }
}
