package eu.obdalor.systems.module.api;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.module.Module;
import eu.obdalor.systems.module.setting.Setting;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Name, category and initial key come from the class's @ModuleInfo. While enabled the module is
 * subscribed to the event bus, so its EventListener fields receive events.
 */
@Getter
public abstract class BaseModule implements Module {
    private final ModuleInfo info = getClass().getAnnotation(ModuleInfo.class);
    private final String name = info.name();
    private final ModuleCategory category = info.category();
    @Setter
    private int key = info.key();
    private boolean enabled;
    @Setter
    private String description = "";
    private final List<Setting> settings = new ArrayList<>();
    private final Animation keybindsAnimation = new Animation(200L, Easing.BAKEK);

    // The flag is set before onEnable, so a disable() inside onEnable leaves the module off.
    @Override
    public void enable() {
        if (enabled) return;
        enabled = true;
        onEnable();
    }

    @Override
    public void disable() {
        if (!enabled) return;
        enabled = false;
        onDisable();
    }

    @Override
    public void toggle() {
        if (enabled) disable();
        else enable();
    }

    // Silently changes only the flag, without onEnable or onDisable.
    @Override
    public void setEnabled(boolean enabled, boolean silently) {
        if (silently) this.enabled = enabled;
        else if (enabled) enable();
        else disable();
    }

    @Override
    public void onEnable() {
        Umbrella.getInstance().getEventManager().subscribe(this);
    }

    @Override
    public void onDisable() {
        Umbrella.getInstance().getEventManager().unsubscribe(this);
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    public void initSettings() {
    }

    @Override
    public void tick() {
    }
}
