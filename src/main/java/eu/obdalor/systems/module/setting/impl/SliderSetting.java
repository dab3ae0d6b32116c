package eu.obdalor.systems.module.setting.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import eu.obdalor.systems.module.setting.AbstractSetting;
import eu.obdalor.systems.module.setting.SettingsWrapper;

import java.util.function.BooleanSupplier;

import lombok.Getter;

import net.minecraft.class_3532;

import org.jetbrains.annotations.NotNull;

/**
 * A float value kept on a step grid between min and max. Every field defaults to 0.
 */
@Getter
public class SliderSetting extends AbstractSetting {

    protected float min,max,step,currentValue;

    public SliderSetting(@NotNull SettingsWrapper settingsWrapper,
                         String name, String key,
                         @NotNull BooleanSupplier hideCondition) {
        super(settingsWrapper, name, hideCondition);
    }

    public SliderSetting(@NotNull SettingsWrapper settingsWrapper,
                         String name,
                         @NotNull BooleanSupplier hideCondition) {
        super(settingsWrapper, name, hideCondition);
    }

    public SliderSetting(@NotNull SettingsWrapper settingsWrapper, String name, String key) {
        super(settingsWrapper, name);
    }

    public SliderSetting(@NotNull SettingsWrapper settingsWrapper, String id) {
        super(settingsWrapper, id);
    }

    /**
     * min, max and step are only read inside setCurrentValue. Set min and max before
     * currentValue; changing them later does not re-snap or re-clamp the stored value.
     */
    public SliderSetting min(float min) {
        this.min = min;
        return this;
    }

    public SliderSetting max(float max) {
        this.max = max;
        return this;
    }

    public SliderSetting step(float step) {
        this.step = step;
        return this;
    }

    public SliderSetting currentValue(float currentValue) {
        this.setCurrentValue(currentValue);
        return this;
    }

    @Override
    public JsonElement save() {
        return new JsonPrimitive(currentValue);
    }

    @Override
    public void load(JsonElement element) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
            // A non-numeric element is ignored and the current value is kept.
            this.setCurrentValue(element.getAsFloat());
        }
    }

    // Snaps the value to the step grid when a step is set, then clamps it to [min, max]
    public void setCurrentValue(float currentValue) {
        // Example: step 0.5 and input 1.3 give 1.3 * 2 = 2.6, rounded to 3, then 3 / 2 = 1.5. While
        // step is still 0 the value is only clamped.
        if (step > 0) currentValue = (float)(Math.round(currentValue * (1.0 / step)) / (1.0 / step));
        this.currentValue = class_3532.method_15363(currentValue, min, max);
    }

    @Override
    public String toString() {
        return String.valueOf(currentValue);
    }

    public interface Suffix {
        String apply(float value);
    }
}
