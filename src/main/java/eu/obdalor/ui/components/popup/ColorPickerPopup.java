/*
 * Fixed 200 by 220 popup at the given position, holding a colour setting and a change callback;
 * its content is a title and separator.
 */
package eu.obdalor.ui.components.popup;

import eu.obdalor.systems.module.setting.impl.ColorSetting;

public class ColorPickerPopup extends Popup {

    private final ColorSetting colorSetting;
    private final Runnable onChange;

    public ColorPickerPopup(ColorSetting setting, float x, float y, Runnable onChange) {
        super(x, y, 200f, 220f);
        this.colorSetting = setting;
        this.onChange = onChange;
        setupContent();
    }

    /**
     * Runs from the constructor after the fields are set; title returns the popup, so separator
     * chains onto it.
     */
    private void setupContent() {
        title("Выберите цвет")
                .separator();
    }
}
