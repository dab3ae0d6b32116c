/*
 * min, max and step come from builders; range and setRange then order the two inputs and pass each
 * through snap. save writes [low, high], and load sends two numbers through setRange, so loaded
 * values are ordered and snapped too.
 */
package eu.obdalor.systems.module.setting.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import eu.obdalor.systems.module.setting.AbstractSetting;
import eu.obdalor.systems.module.setting.SettingsWrapper;

import lombok.Getter;

import net.minecraft.class_3532;

import org.jetbrains.annotations.NotNull;

/**
 * A low and a high value between min and max, snapped like a slider and stored as [low, high].
 */
@Getter
public class RangeSetting extends AbstractSetting {
    /**
     * All zero until the builders run, so a range set before min and max are given is clamped
     * between 0 and 0.
     */
    private float min, max, step, low, high;

    public RangeSetting(@NotNull SettingsWrapper settingsWrapper, String name) {
        super(settingsWrapper, name);
    }

    public RangeSetting min(float min) {
        this.min = min;
        return this;
    }

    public RangeSetting max(float max) {
        this.max = max;
        return this;
    }

    public RangeSetting step(float step) {
        this.step = step;
        return this;
    }

    public RangeSetting range(float low, float high) {
        setRange(low, high);
        return this;
    }

    public void setRange(float low, float high) {
        // Reversed inputs are swapped: setRange(8, 3) stores low from 3 and high from 8, each then
        // snapped.
        this.low = snap(Math.min(low, high));
        this.high = snap(Math.max(low, high));
    }

    private float snap(float value) {
        // Rounds to the nearest multiple of step: with step 0.5, 2.3 * 2 = 4.6 rounds to 5, giving
        // 2.5; a step of 0 or less skips rounding and only calls method_15363 with min and max.
        if (step > 0) value = (float) (Math.round(value * (1.0 / step)) / (1.0 / step));
        return class_3532.method_15363(value, min, max);
    }

    @Override
    public JsonElement save() {
        JsonArray array = new JsonArray();
        array.add(low);
        array.add(high);
        return array;
    }

    @Override
    public void load(JsonElement element) {
        // Anything but two numbers keeps the current range.
        if (element.isJsonArray() && element.getAsJsonArray().size() == 2
                && isNumber(element.getAsJsonArray().get(0)) && isNumber(element.getAsJsonArray().get(1))) {
            setRange(element.getAsJsonArray().get(0).getAsFloat(), element.getAsJsonArray().get(1).getAsFloat());
        }
    }

    private static boolean isNumber(JsonElement element) {
        return element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber();
    }
}
