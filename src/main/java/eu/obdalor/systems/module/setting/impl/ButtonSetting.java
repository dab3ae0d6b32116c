/*
 * Carries only a Runnable: action replaces it and Lombok's getAction returns it for the caller to
 * run.
 */
package eu.obdalor.systems.module.setting.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import eu.obdalor.systems.module.setting.AbstractSetting;
import eu.obdalor.systems.module.setting.SettingsWrapper;

import lombok.Getter;

import org.jetbrains.annotations.NotNull;

/**
 * Runs its action when clicked; it holds no value, so nothing is saved.
 */
@Getter
public class ButtonSetting extends AbstractSetting {
    /**
     * Starts as a no-op, so an untouched button does nothing when run.
     */
    private Runnable action = () -> {};

    public ButtonSetting(@NotNull SettingsWrapper settingsWrapper, String name) {
        super(settingsWrapper, name);
    }

    public ButtonSetting action(Runnable action) {
        this.action = action;
        return this;
    }

    @Override
    public JsonElement save() {
        // JsonNull is written and load ignores its input, so a config never changes the action.
        return JsonNull.INSTANCE;
    }

    @Override
    public void load(JsonElement element) {
    }
}
