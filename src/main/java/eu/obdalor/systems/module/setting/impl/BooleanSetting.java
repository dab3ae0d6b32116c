/*
 * On/off setting whose state starts false and is stored as a JSON boolean primitive. The
 * enabled(...) and enable() builders return this for chaining, while Lombok generates the plain
 * getter and setter.
 */
package eu.obdalor.systems.module.setting.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import eu.obdalor.systems.module.setting.AbstractSetting;
import eu.obdalor.systems.module.setting.SettingsWrapper;
import eu.obdalor.utils.interfaces.Toggleable;

import java.util.function.BooleanSupplier;

import lombok.Getter;
import lombok.Setter;

import org.jetbrains.annotations.NotNull;

@Getter
@Setter
public class BooleanSetting extends AbstractSetting implements Toggleable {
    private boolean enabled;

    public BooleanSetting(@NotNull SettingsWrapper settingsWrapper,
                          String name, String key,
                          @NotNull BooleanSupplier hideCondition) {
        super(settingsWrapper, name, hideCondition);
    }

    public BooleanSetting(@NotNull SettingsWrapper settingsWrapper,
                          String name, @NotNull BooleanSupplier hideCondition) {
        super(settingsWrapper, name, hideCondition);
    }

    public BooleanSetting(@NotNull SettingsWrapper settingsWrapper, String name, String key) {
        super(settingsWrapper, name);
    }

    public BooleanSetting(@NotNull SettingsWrapper settingsWrapper, String name) {
        super(settingsWrapper, name);
    }

    /**
     * Assigns the field directly, like enable() and toggle(); none of them calls onEnable or
     * onDisable.
     */
    public BooleanSetting enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public BooleanSetting enable() {
        this.enabled = true;
        return this;
    }

    @Override
    public JsonElement save() {
        return new JsonPrimitive(enabled);
    }

    @Override
    public void load(JsonElement element) {
        // No type check is made, unlike StringSetting.load, so the element must convert through
        // Gson's getAsBoolean. A string primitive is read with Boolean.parseBoolean, so "yes" and
        // the number 1 both give false.
        setEnabled(element.getAsBoolean());
    }

    @Override
    public void toggle() {
        this.enabled = !this.enabled;
    }

    @Override
    public void onEnable() {
        // Base method for toggleable
    }

    @Override
    public void onDisable() {
        // Base method for toggleable
    }
}
