/*
 * Values register themselves with the parent when built and each keeps its own selected flag, so
 * any subset can be selected. min bounds how few may stay selected: toggle refuses a deselect that
 * would go below it, and load refuses a list naming fewer existing values. save writes the
 * selected names in list order.
 */
package eu.obdalor.systems.module.setting.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import eu.obdalor.systems.module.setting.AbstractSetting;
import eu.obdalor.systems.module.setting.SettingsWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import lombok.Getter;

import org.jetbrains.annotations.NotNull;

/**
 * Any number of values, at least min of them, stored as a JSON array of the selected names.
 */
@Getter
public class SelectSetting extends AbstractSetting {
    private final List<Value> values = new ArrayList<>();
    /**
     * Zero by default, so both checks then allow an empty selection.
     */
    private int min;

    public SelectSetting(@NotNull SettingsWrapper settingsWrapper, String name, @NotNull BooleanSupplier hideCondition) {
        super(settingsWrapper, name, hideCondition);
    }

    public SelectSetting(@NotNull SettingsWrapper settingsWrapper, String name) {
        super(settingsWrapper, name);
    }

    public SelectSetting min(int min) {
        this.min = min;
        return this;
    }

    // In declaration order.
    public List<Value> getSelectedValues() {
        return values.stream().filter(Value::isSelected).toList();
    }

    @Override
    public JsonElement save() {
        JsonArray array = new JsonArray();
        getSelectedValues().forEach(v -> array.add(v.getName()));
        return array;
    }

    @Override
    public void load(JsonElement element) {
        // Keeps the current selection unless the array names at least min existing values.
        if (!element.isJsonArray()) return;
        List<String> names = new ArrayList<>();
        for (JsonElement e : element.getAsJsonArray()) {
            // Every primitive is read with getAsString, so a number 5 becomes the name "5"; nested
            // arrays and objects are skipped.
            if (e.isJsonPrimitive()) names.add(e.getAsString());
        }
        // Counts existing values whose names appear; unknown or repeated names add nothing, so
        // with min 1 a list naming no existing value is rejected.
        if (values.stream().filter(v -> names.contains(v.getName())).count() < min) return;
        // Every value is rewritten, so any value not named in the array ends up deselected.
        values.forEach(v -> v.selected = names.contains(v.getName()));
    }

    @Getter
    public static class Value {
        private final SelectSetting parent;
        private final String name;
        private boolean selected;

        public Value(SelectSetting parent, String name) {
            this.parent = parent;
            this.name = name;
            parent.values.add(this);
        }

        public Value select() {
            selected = true;
            return this;
        }

        // A deselect that would leave fewer than min values is refused.
        public void toggle() {
            // Selecting always succeeds; with min 1 and one value selected, toggling that value
            // leaves it selected.
            if (!selected || parent.getSelectedValues().size() > parent.min) selected = !selected;
        }
    }
}
