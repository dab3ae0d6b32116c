package eu.obdalor.systems.module.setting.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import eu.obdalor.systems.module.setting.AbstractSetting;
import eu.obdalor.systems.module.setting.SettingsWrapper;
import eu.obdalor.utils.render.colors.ColorRGBA;

import lombok.Getter;

import org.jetbrains.annotations.NotNull;

/**
 * A colour stored as its packed ARGB int. The colour object is replaced, never changed, since
 * shared constants are passed in.
 */
@Getter
public class ColorSetting extends AbstractSetting {
    private ColorRGBA color = ColorRGBA.WHITE;
    private boolean alpha;

    public ColorSetting(@NotNull SettingsWrapper settingsWrapper, String name) {
        super(settingsWrapper, name);
    }

    public ColorSetting color(ColorRGBA color) {
        this.color = color;
        return this;
    }

    // Whether the alpha channel can be edited.
    public ColorSetting alpha(boolean alpha) {
        this.alpha = alpha;
        return this;
    }

    @Override
    public JsonElement save() {
        return new JsonPrimitive(color.getRGB());
    }

    @Override
    public void load(JsonElement element) {
        // A non-numeric element is ignored and the current colour is kept.
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
            int argb = element.getAsInt();
            this.color = new ColorRGBA(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24);
        }
    }
}
