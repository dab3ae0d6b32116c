/*
 * Text setting that keeps its value non-null and, when changed through text, setText, maxLength or
 * load, no longer than maxLength. That limit defaults to Integer.MAX_VALUE and so imposes no limit
 * at first. Every constructor sets text and placeholder to the empty string after the superclass
 * has registered the setting. Values are saved as a JSON string primitive.
 */
package eu.obdalor.systems.module.setting.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import eu.obdalor.systems.module.setting.AbstractSetting;
import eu.obdalor.systems.module.setting.SettingsWrapper;

import java.util.function.BooleanSupplier;

import org.jetbrains.annotations.NotNull;

public class StringSetting extends AbstractSetting {

    private String text;
    private String placeholder;
    private int maxLength = Integer.MAX_VALUE;

    public StringSetting(@NotNull SettingsWrapper settingsWrapper,
                         String name, String key,
                         @NotNull BooleanSupplier hideCondition) {
        super(settingsWrapper, name, hideCondition);
        this.text = "";
        this.placeholder = "";
    }

    public StringSetting(@NotNull SettingsWrapper settingsWrapper,
                         String name,
                         @NotNull BooleanSupplier hideCondition) {
        super(settingsWrapper, name, hideCondition);
        this.text = "";
        this.placeholder = "";
    }

    public StringSetting(@NotNull SettingsWrapper settingsWrapper, String name, String key) {
        super(settingsWrapper, name);
        this.text = "";
        this.placeholder = "";
    }

    public StringSetting(@NotNull SettingsWrapper settingsWrapper, String name) {
        super(settingsWrapper, name);
        this.text = "";
        this.placeholder = "";
    }

    public StringSetting text(String text) {
        // A null input becomes the empty string, and longer input is cut to maxLength, so with
        // maxLength 5 "abcdefgh" is stored as "abcde".
        if (text != null) {
            this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        } else {
            this.text = "";
        }
        return this;
    }

    public StringSetting placeholder(String placeholder) {
        this.placeholder = placeholder != null ? placeholder : "";
        return this;
    }

    /**
     * Lowering the limit cuts the current text right away, so "hello" with maxLength 3 becomes
     * "hel". The limit must not be negative, since substring would then throw.
     */
    public StringSetting maxLength(int maxLength) {
        this.maxLength = maxLength;
        if (this.text != null && this.text.length() > maxLength) {
            this.text = this.text.substring(0, maxLength);
        }
        return this;
    }

    public String getPlaceholder() {
        return this.placeholder;
    }

    public int getMaxLength() {
        return this.maxLength;
    }

    @Override
    public JsonElement save() {
        return new JsonPrimitive(text != null ? text : "");
    }

    @Override
    public void load(JsonElement element) {
        // Only a string primitive is accepted, and it goes through text() so truncation applies.
        // Null, numbers and other shapes reset the text to empty rather than keeping the old
        // value.
        if (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String loadedText = element.getAsString();
            this.text(loadedText);
        } else {
            this.text = "";
        }
    }

    public String getText() {
        return text != null ? text : "";
    }

    public void setText(String text) {
        this.text(text);
    }
}
