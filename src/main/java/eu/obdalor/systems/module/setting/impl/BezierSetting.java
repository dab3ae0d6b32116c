/*
 * Holds two class_241 points, start and end, set through chaining builders and read by start() and
 * end(). save writes them as a four-element JSON array, each point's field_1343 then field_1342;
 * load reads such an array back only if all four elements are numbers.
 */
package eu.obdalor.systems.module.setting.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import eu.obdalor.systems.module.setting.AbstractSetting;
import eu.obdalor.systems.module.setting.SettingsWrapper;

import net.minecraft.class_241;

import org.jetbrains.annotations.NotNull;

/**
 * The two inner control points of a cubic bezier from (0,0) to (1,1), stored as [x1, y1, x2, y2].
 */
public class BezierSetting extends AbstractSetting {
    /**
     * Defaults 0,0 and 1,1 put the inner points on the curve's endpoints.
     */
    private class_241 start = new class_241(0f, 0f);
    private class_241 end = new class_241(1f, 1f);

    public BezierSetting(@NotNull SettingsWrapper settingsWrapper, String name) {
        super(settingsWrapper, name);
    }

    public class_241 start() {
        return start;
    }

    public class_241 end() {
        return end;
    }

    public BezierSetting start(class_241 start) {
        this.start = start;
        return this;
    }

    public BezierSetting end(class_241 end) {
        this.end = end;
        return this;
    }

    @Override
    public JsonElement save() {
        JsonArray array = new JsonArray();
        array.add(start.field_1343);
        array.add(start.field_1342);
        array.add(end.field_1343);
        array.add(end.field_1342);
        return array;
    }

    @Override
    public void load(JsonElement element) {
        // Any other shape or size leaves both points as they were.
        if (!element.isJsonArray() || element.getAsJsonArray().size() != 4) return;
        float[] v = new float[4];
        for (int i = 0; i < 4; i++) {
            JsonElement e = element.getAsJsonArray().get(i);
            // All four are checked before either point is replaced, so a bad fourth element leaves
            // both untouched instead of half-updated.
            if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) return;
            v[i] = e.getAsFloat();
        }
        start = new class_241(v[0], v[1]);
        end = new class_241(v[2], v[3]);
    }
}
