/*
 * Checks the setting types without starting a game: every type is saved to JSON, loaded into a
 * copy built with a different default, and saved again, and it must keep its value when given JSON
 * of the wrong type. All settings hang off one parent whose lambda returns the shared list. The
 * other tests pin down how an unbound key matches, and how SliderSetting snaps to its step and
 * clamps to its range.
 */
package eu.obdalor.systems.module.setting.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import eu.obdalor.systems.module.setting.Setting;
import eu.obdalor.systems.module.setting.SettingsWrapper;
import eu.obdalor.utils.render.colors.ColorRGBA;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_241;

import org.junit.jupiter.api.Test;

class SettingsTest {
    final List<Setting> list = new ArrayList<>();
    /**
     * The parent's lambda returns the field's list, which is all the settings here use as their
     * parent.
     */
    final SettingsWrapper parent = () -> list;

    ModeSetting mode(String selected) {
        ModeSetting m = new ModeSetting(parent, "mode");
        for (String n : List.of("a", "b", "c")) {
            ModeSetting.Value v = new ModeSetting.Value(m, n);
            if (n.equals(selected)) v.select();
        }
        return m;
    }

    SelectSetting select(String... selected) {
        // Requires at least one selected value, so the empty array among the wrong types must not
        // clear the selection.
        SelectSetting s = new SelectSetting(parent, "select").min(1);
        for (String n : List.of("a", "b", "c")) {
            SelectSetting.Value v = new SelectSetting.Value(s, n);
            if (List.of(selected).contains(n)) v.select();
        }
        return s;
    }

    // Each row builds the setting with a value (true) or with a different default (false).
    final List<Function<Boolean, Setting>> table = List.of(
            set -> new ColorSetting(parent, "color").color(set ? new ColorRGBA(10, 20, 30, 40) : ColorRGBA.WHITE),
            set -> mode(set ? "b" : "a"),
            set -> new BindSetting(parent, "bind").key(set ? 42 : -1),
            set -> set ? select("a", "c") : select("b"),
            set -> new RangeSetting(parent, "range").min(0).max(10).step(0.5f).range(set ? 2.5f : 0, set ? 7 : 10),
            set -> set ? new BezierSetting(parent, "bezier").start(new class_241(0.1f, 0.2f)).end(new class_241(0.3f, 0.4f))
                    : new BezierSetting(parent, "bezier"),
            set -> new ButtonSetting(parent, "button"),
            set -> new SliderSetting(parent, "slider").min(0).max(10).step(0.5f).currentValue(set ? 3.5f : 1));

    /**
     * None of these six values is valid for any row, so each load must leave the previous value in
     * place.
     */
    final List<JsonElement> wrongTypes = List.of(new JsonObject(), JsonNull.INSTANCE, new JsonPrimitive("zz"),
            new JsonPrimitive(true), JsonParser.parseString("[\"zz\", {}]"), new JsonArray());

    @Test
    void everySettingRoundTripsAndKeepsItsValueOnAWrongType() {
        for (Function<Boolean, Setting> row : table) {
            JsonElement saved = row.apply(true).save();
            Setting fresh = row.apply(false);
            // Loads from reparsed text, not from the saved object, so the round trip goes through
            // the same form a config file would use.
            fresh.load(JsonParser.parseString(saved.toString()));
            assertEquals(saved, fresh.save(), fresh.getName());
            for (JsonElement wrong : wrongTypes) {
                fresh.load(wrong);
                // The failure message names the setting and the bad input, so one failing row
                // shows which type broke.
                assertEquals(saved, fresh.save(), fresh.getName() + " after " + wrong);
            }
        }
    }

    @Test
    void unboundBindMatchesNoKey() {
        BindSetting bind = new BindSetting(parent, "bind").key(-1);
        // -1 means unbound and matches no key, not even -1; a key of 0 does not match 0 either.
        assertFalse(bind.isKey(-1));
        assertFalse(bind.key(0).isKey(0));
        assertTrue(bind.key(65).isKey(65));
        assertFalse(bind.isKey(66));
    }

    @Test
    void sliderSnapsAndClamps() {
        SliderSetting slider = new SliderSetting(parent, "s").min(0).max(10).step(0.5f).currentValue(1.3f);
        // 1.3 snaps to the nearest 0.5 step, giving 1.5; 99 clamps to max 10 and -3 to min 0.
        assertEquals(1.5f, slider.getCurrentValue());
        slider.setCurrentValue(99);
        assertEquals(10f, slider.getCurrentValue());
        slider.setCurrentValue(-3);
        assertEquals(0f, slider.getCurrentValue());
        // currentValue before step keeps the written value instead of collapsing to min.
        assertEquals(50f, new SliderSetting(parent, "d").min(10).max(200).currentValue(50).step(5).getCurrentValue());
        // The same holds for a fractional step: 0.5 stays 0.5 when step 0.05 comes after
        // currentValue.
        assertEquals(0.5f, new SliderSetting(parent, "o").min(0).max(1).currentValue(0.5f).step(0.05f).getCurrentValue());
    }
}
