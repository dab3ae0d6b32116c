/*
 * Holds the active Theme and an optional accent override, and tells registered listeners after
 * every change. getAccentColor gives the override while it is enabled and the theme's accent
 * otherwise; every other colour always comes from the theme. Each setter and the reset call
 * listeners synchronously, in the order they were added.
 */
package eu.obdalor.systems.theme;

import eu.obdalor.utils.render.colors.ColorRGBA;

import java.util.ArrayList;
import java.util.List;

public class ThemeManager {

    /**
     * Must not be set to null: every colour getter dereferences it.
     */
    private Theme currentTheme = Theme.DARK;
    private ColorRGBA customAccentColor = new ColorRGBA(255f, 140f, 0f, 255f);
    private boolean useCustomColor = false;

    private final List<ThemeListener> listeners = new ArrayList<>();

    /**
     * Does the same as setCurrentTheme; both notify listeners even if the theme is unchanged.
     */
    public void setTheme(Theme theme) {
        this.currentTheme = theme;
        notifyListeners();
    }

    public void setCurrentTheme(Theme theme) {
        this.currentTheme = theme;
        notifyListeners();
    }

    /**
     * Same as setAccentColor: storing a colour also switches the override on.
     */
    public void setCustomAccentColor(ColorRGBA color) {
        this.customAccentColor = color;
        this.useCustomColor = true;
        notifyListeners();
    }

    public void setAccentColor(ColorRGBA color) {
        this.customAccentColor = color;
        this.useCustomColor = true;
        notifyListeners();
    }

    /**
     * Turns the override off and restores the starting custom colour, so a later isUseCustomColor
     * check reads false.
     */
    public void resetToDefaultAccent() {
        this.useCustomColor = false;
        this.customAccentColor = new ColorRGBA(255f, 140f, 0f, 255f);
        notifyListeners();
    }

    /**
     * With useCustomColor false this falls through to the theme, e.g. DARK gives 160,128,255.
     */
    public ColorRGBA getAccentColor() {
        if (useCustomColor) {
            return customAccentColor;
        }
        return currentTheme.getAccentColor();
    }

    public ColorRGBA getBackgroundColor() { return currentTheme.getBackgroundColor(); }
    public ColorRGBA getCardBackgroundColor() { return currentTheme.getCardBackgroundColor(); }
    public ColorRGBA getTextPrimary() { return currentTheme.getTextPrimary(); }
    public ColorRGBA getTextSecondary() { return currentTheme.getTextSecondary(); }
    public ColorRGBA getTextDisabled() { return currentTheme.getTextDisabled(); }
    public ColorRGBA getBorderColor() { return currentTheme.getBorderColor(); }
    public ColorRGBA getSeparatorColor() { return currentTheme.getSeparatorColor(); }
    public ColorRGBA getAdditionalColor() { return currentTheme.getAdditionalColor(); }

    public void addListener(ThemeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ThemeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Iterates the live list, so a listener must not add or remove listeners inside onThemeChanged
     * or the loop throws ConcurrentModificationException.
     */
    private void notifyListeners() {
        for (ThemeListener listener : listeners) {
            listener.onThemeChanged();
        }
    }

    public Theme getCurrentTheme() {
        return currentTheme;
    }

    public ColorRGBA getCustomAccentColor() {
        return customAccentColor;
    }

    public boolean isUseCustomColor() {
        return useCustomColor;
    }

    public interface ThemeListener {
        void onThemeChanged();
    }

    /**
     * Returns the internal list itself, so changes to it affect who is notified.
     */
    public List<ThemeListener> getListeners() {
        return listeners;
    }
}
