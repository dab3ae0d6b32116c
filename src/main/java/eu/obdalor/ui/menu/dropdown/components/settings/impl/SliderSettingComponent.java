/*
 * Draws a single-value slider and updates its setting from the pointer. A left press on the track
 * sets the value at once and starts a drag. Each render during the drag recomputes the value from
 * the pointer before drawing. A left release sets it once more and ends the drag. The pointer's x
 * is turned into a value by trackValue, within the setting's min and max.
 */
package eu.obdalor.ui.menu.dropdown.components.settings.impl;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.game.cursor.CursorType;
import eu.obdalor.systems.framework.game.cursor.CursorUtils;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.module.setting.impl.SliderSetting;
import eu.obdalor.ui.components.CustomComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.MenuSettingComponent;
import eu.obdalor.utils.gui.GuiUtils;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.text.msdf.Font;
import eu.obdalor.utils.render.text.msdf.Fonts;

/**
 * A label with the value on the right and a track under it. Pressing the track starts a drag that
 * follows the pointer each frame and ends on any left release, taking the release position too.
 */
public class SliderSettingComponent extends MenuSettingComponent<SliderSetting> {
    /**
     * True from a left press on the track until the next left release.
     */
    private boolean dragging;

    public SliderSettingComponent(SliderSetting setting, CustomComponent parent) {
        super(setting, parent);
        height = 31;
    }

    @Override
    protected void renderComponent(UIContext context) {
        if (dragging)
            setValue(mouseX);

        Font font = Fonts.REGULAR.getFont(7);
        // The value text comes from the setting's toString and is right-aligned 10 px in from the
        // card's edge.
        String text = setting.toString();
        drawLabel(context, width - 24 - font.width(text));
        context.drawText(font, text, x + width - 10 - font.width(text), y + 6, Colors.getTextColor().withAlpha(191));

        float trackX = x + 10, trackW = width - 20, range = setting.getMax() - setting.getMin();
        // The fill width is the value's share of the range in track pixels. For example, min 0,
        // max 20 and value 5 on a 100 px track give 25. A zero range gives no fill and puts the
        // knob at the track's start.
        float fill = range == 0 ? 0 : trackW * (setting.getCurrentValue() - setting.getMin()) / range;
        // Uses the same area as the press hit box in onMouseClicked, reaching 2 px past the track
        // on each side.
        if (dragging || GuiUtils.isHovered(trackX - 2, y + 18, trackW + 4, 10, mouseX, mouseY))
            CursorUtils.set(CursorType.HAND);
        context.drawRoundedRect(trackX, y + 22, trackW, 3, BorderRadius.all(1.5F), new ColorRGBA(40, 40, 45, 255));
        context.drawRoundedRect(trackX, y + 22, fill, 3, BorderRadius.all(1.5F), Colors.getAccentColor());
        // The knob is 7 px wide, so shifting it by 3.5 centres it on the end of the fill.
        context.drawRoundedRect(trackX + fill - 3.5F, y + 20, 7, 7, BorderRadius.all(3.5F), ColorRGBA.WHITE);
    }

    private void setValue(double mouseX) {
        setting.setCurrentValue(trackValue(mouseX, setting.getMin(), setting.getMax()));
    }

    @Override
    public void onMouseClicked(double mouseX, double mouseY, MouseButton button) {
        if (button == MouseButton.LEFT && GuiUtils.isHovered(x + 8, y + 18, width - 16, 10, mouseX, mouseY)) {
            dragging = true;
            setValue(mouseX);
        }
    }

    @Override
    public void onMouseReleased(double mouseX, double mouseY, MouseButton button) {
        if (button == MouseButton.LEFT && dragging) {
            setValue(mouseX);
            dragging = false;
        }
    }
}
