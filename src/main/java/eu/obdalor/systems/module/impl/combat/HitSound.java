package eu.obdalor.systems.module.impl.combat;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.ClientPlayerTickEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.BooleanSetting;
import eu.obdalor.systems.module.setting.impl.ModeSetting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_239;
import net.minecraft.class_3414;
import net.minecraft.class_3966;

@ModuleInfo(name = "HitSound", category = ModuleCategory.OTHER)
public class HitSound extends BaseModule {

    private final BooleanSetting enabled = new BooleanSetting(this, "Включить").enable();

    private final ModeSetting soundMode = new ModeSetting(this, "Звук");
    private final ModeSetting.Value soundPhoto = new ModeSetting.Value(soundMode, "Фотограф");
    private final ModeSetting.Value soundBubble = new ModeSetting.Value(soundMode, "Пузырь");
    private final ModeSetting.Value soundBonk = new ModeSetting.Value(soundMode, "Бонк");

    private final SliderSetting volume = new SliderSetting(this, "Громкость")
            .min(0.1f).max(2.0f).step(0.1f).currentValue(0.8f);

    private final SliderSetting pitch = new SliderSetting(this, "Тон")
            .min(0.5f).max(2.0f).step(0.05f).currentValue(1.0f);

    private boolean wasAttacking = false;

    private final EventListener<ClientPlayerTickEvent> onTick = event -> {
        if (!isEnabled() || !enabled.isEnabled()) return;

        if (mc.field_1724 == null || mc.field_1687 == null) return;

        boolean isAttacking = mc.field_1690.field_1886.method_1434();

        // react only on the press edge of the attack key
        if (isAttacking && !wasAttacking) {
            checkAndPlayHitSound();
        }

        wasAttacking = isAttacking;
    };

    private void checkAndPlayHitSound() {
        if (mc.field_1765 == null) return;

        if (mc.field_1765.method_17783() == class_239.class_240.field_1331) {
            class_3966 hit = (class_3966) mc.field_1765;
            class_1297 target = hit.method_17782();

            if (target instanceof class_1309 && target != mc.field_1724) {
                playHitSound();
            }
        }
    }

    private void playHitSound() {
        if (mc.field_1724 == null) return;

        class_3414 sound = getSelectedSound();
        if (sound != null) {
            mc.field_1724.method_5783(sound, volume.getCurrentValue(), pitch.getCurrentValue());
        }
    }

    private class_3414 getSelectedSound() {
        ModeSetting.Value current = soundMode.getValue();
        if (current == soundPhoto) {
            return class_3414.method_47908(Umbrella.id("photo_sound"));
        } else if (current == soundBubble) {
            return class_3414.method_47908(Umbrella.id("bubble_sound"));
        } else if (current == soundBonk) {
            return class_3414.method_47908(Umbrella.id("bonk_sound"));
        }
        return null;
    }

    @Override
    public void initSettings() {
        soundPhoto.select();
        setDescription("§7Воспроизводит выбранный звук при ударе по игроку или мобу");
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
