/*
 * Each Value adds itself to its parent's list when built, and select, isSelected and is all work
 * on the single value field, so at most one value is selected at a time. save writes the selected
 * name or JsonNull, and load looks that name up in the list.
 */
package eu.obdalor.systems.module.setting.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import eu.obdalor.systems.module.setting.AbstractSetting;
import eu.obdalor.systems.module.setting.SettingsWrapper;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import lombok.Getter;

import org.jetbrains.annotations.NotNull;

/**
 * One of several values, or none. Values are compared by identity, and load selects an existing
 * value by name.
 */
@Getter
public class ModeSetting extends AbstractSetting {
    private final List<Value> values = new ArrayList<>();
    /**
     * Null until some Value calls select; until then is(null) returns true.
     */
    private Value value;

    public ModeSetting(@NotNull SettingsWrapper settingsWrapper, String name, @NotNull BooleanSupplier hideCondition) {
        super(settingsWrapper, name, hideCondition);
    }

    public ModeSetting(@NotNull SettingsWrapper settingsWrapper, String name) {
        super(settingsWrapper, name);
    }

    public boolean is(Value value) {
        return this.value == value;
    }

    @Override
    public JsonElement save() {
        return value != null ? new JsonPrimitive(value.getName()) : JsonNull.INSTANCE;
    }

    @Override
    public void load(JsonElement element) {
        // Anything but the name of an existing value keeps the current selection.
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            for (Value v : values) {
                // No break: if two values share a name, the last one in the list wins.
                if (v.getName().equals(element.getAsString())) value = v;
            }
        }
    }

    @Getter
    public static class Value {
        private final ModeSetting parent;
        private final String name;
        /**
         * One per value, with duration 200L and Easing.BAKEK.
         */
        private final Animation hoverAnimation = new Animation(200L, Easing.BAKEK);

        public Value(ModeSetting parent, String name) {
            this.parent = parent;
            this.name = name;
            // Registration in the constructor makes list order equal creation order and ties every
            // Value to its parent's list.
            parent.values.add(this);
        }

        public Value select() {
            // Replaces any earlier selection: calling select on two values leaves only the later
            // one selected.
            parent.value = this;
            return this;
        }

        public boolean isSelected() {
            return parent.value == this;
        }

        public boolean isHidden() {
            return false;
        }
    }
}
