/*
 * Draws a two-handle range slider and moves its handles with the pointer. A left press on the
 * track picks a handle and moves it at once. While a drag is active, each render first moves the
 * held handle to the pointer and then draws. A left release applies the final position and ends
 * the drag. Handle pixels come from position, pointer values come from trackValue, and drag writes
 * both ends back through setRange.
 */
package eu.obdalor.ui.menu.dropdown.components.settings.impl;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.game.cursor.CursorType;
import eu.obdalor.systems.framework.game.cursor.CursorUtils;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.module.setting.impl.RangeSetting;
import eu.obdalor.ui.components.CustomComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.MenuSettingComponent;
import eu.obdalor.utils.gui.GuiUtils;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.text.msdf.Font;
import eu.obdalor.utils.render.text.msdf.Fonts;

/**
 * A slider with two handles. A press on the track takes the nearer handle; a handle dragged past
 * the other one swaps roles with it, so low never exceeds high.
 */
public class RangeSettingComponent extends MenuSettingComponent<RangeSetting> {
    // 0 none, 1 low, 2 high.
    private int dragging;

    public RangeSettingComponent(RangeSetting setting, CustomComponent parent) {
        super(setting, parent);
        height = 31;
    }

    @Override
    protected void renderComponent(UIContext context) {
        // Applied before drawing so the handles and value text show this frame's pointer position,
        // not last frame's.
        if (dragging != 0)
            drag(mouseX);

        Font font = Fonts.REGULAR.getFont(7);
        String text = setting.getLow() + " - " + setting.getHigh();
        drawLabel(context, width - 24 - font.width(text));
        // The value text is right-aligned to end 10 px short of the card's right edge, and the
        // label is given the width left over.
        context.drawText(font, text, x + width - 10 - font.width(text), y + 6, Colors.getTextColor().withAlpha(191));

        float low = position(setting.getLow()), high = position(setting.getHigh());
        // The hit box reaches 2 px past each end of the track and covers y + 18 to y + 28, which
        // contains the 7 px handles drawn from y + 20.
        if (dragging != 0 || GuiUtils.isHovered(x + 8, y + 18, width - 16, 10, mouseX, mouseY))
            CursorUtils.set(CursorType.HAND);
        context.drawRoundedRect(x + 10, y + 22, width - 20, 3, BorderRadius.all(1.5F), new ColorRGBA(40, 40, 45, 255));
        // The accent fill spans only the stretch between the two handles.
        context.drawRoundedRect(low, y + 22, high - low, 3, BorderRadius.all(1.5F), Colors.getAccentColor());
        context.drawRoundedRect(low - 3.5F, y + 20, 7, 7, BorderRadius.all(3.5F), ColorRGBA.WHITE);
        context.drawRoundedRect(high - 3.5F, y + 20, 7, 7, BorderRadius.all(3.5F), ColorRGBA.WHITE);
    }

    private float position(float value) {
        float range = setting.getMax() - setting.getMin();
        // Maps a value linearly onto the track, which starts 10 px in and spans width - 20. For
        // example, with min 0, max 10 and width 120, value 5 gives x + 60. When min equals max,
        // every value sits at the track's left end.
        return x + 10 + (range == 0 ? 0 : (width - 20) * (value - setting.getMin()) / range);
    }

    private void drag(double mouseX) {
        float value = trackValue(mouseX, setting.getMin(), setting.getMax());
        float other = dragging == 1 ? setting.getHigh() : setting.getLow();
        // Crossing the other handle swaps which one is held (3 - 1 = 2, 3 - 2 = 1). With low 2 and
        // high 5, dragging low to 7 makes it the high handle, so it keeps following the pointer.
        if (dragging == 1 ? value > other : value < other)
            dragging = 3 - dragging;
        // Every call passes both the held handle's new value and the other handle's current one.
        setting.setRange(value, other);
    }

    @Override
    public void onMouseClicked(double mouseX, double mouseY, MouseButton button) {
        if (button != MouseButton.LEFT || !GuiUtils.isHovered(x + 8, y + 18, width - 16, 10, mouseX, mouseY))
            return;
        // When two distinct handles are the same distance from the press, the high handle wins.
        float low = position(setting.getLow()), high = position(setting.getHigh());
        // Equal handles: a press left of them takes low, right of them high.
        dragging = Math.abs(mouseX - low) < Math.abs(mouseX - high) || (low == high && mouseX < low) ? 1 : 2;
        drag(mouseX);
    }

    @Override
    public void onMouseReleased(double mouseX, double mouseY, MouseButton button) {
        if (button == MouseButton.LEFT && dragging != 0) {
            // The release position is applied once more before the drag ends.
            drag(mouseX);
            dragging = 0;
        }
    }
}
