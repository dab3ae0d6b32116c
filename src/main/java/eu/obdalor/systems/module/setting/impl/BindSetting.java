/*
 * A key code with a chaining setter, an isKey matcher and a JSON number round trip; Lombok
 * generates getKey.
 */
package eu.obdalor.systems.module.setting.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import eu.obdalor.systems.module.setting.AbstractSetting;
import eu.obdalor.systems.module.setting.SettingsWrapper;

import lombok.Getter;

import org.jetbrains.annotations.NotNull;

/**
 * A key code, stored as a JSON number. -1 (and 0) mean unbound and match no key.
 */
@Getter
public class BindSetting extends AbstractSetting {
    private int key = -1;

    public BindSetting(@NotNull SettingsWrapper settingsWrapper, String name) {
        super(settingsWrapper, name);
    }

    public BindSetting key(int key) {
        this.key = key;
        return this;
    }

    public boolean isKey(int keyCode) {
        // Both -1 and 0 never match, even when keyCode is itself -1 or 0.
        return key != -1 && key != 0 && key == keyCode;
    }

    @Override
    public JsonElement save() {
        return new JsonPrimitive(key);
    }

    @Override
    public void load(JsonElement element) {
        // Anything but a JSON number keeps the current key.
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
            this.key = element.getAsInt();
        }
    }
}
