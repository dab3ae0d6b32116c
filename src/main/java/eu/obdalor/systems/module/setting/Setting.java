/*
 * Contract for a named module setting: visibility is the negation of its hide condition, and
 * save/load convert the value to and from Gson JSON.
 */
package eu.obdalor.systems.module.setting;

import com.google.gson.JsonElement;

import java.util.function.BooleanSupplier;

public interface Setting {

    String getName();
    String getDescription();
    BooleanSupplier getHideCondition();

    void register(SettingsWrapper parent);

    default boolean isVisible() {
        return !getHideCondition().getAsBoolean();
    }

    JsonElement save();
    void load(JsonElement element);
}
