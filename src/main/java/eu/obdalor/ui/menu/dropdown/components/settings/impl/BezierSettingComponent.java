/*
 * Edits the two control points of a BezierSetting on a graph. Each frame the dragged point, if
 * any, first moves to the pointer; then the label, the graph background, the curve dots and both
 * handles are drawn. Points are stored in 0..1 on both axes; on screen, x grows rightward across
 * the graph width and y grows upward from the graph's bottom edge. A press picks the nearer handle
 * within 5 px, and the release applies the pointer once more before the drag stops.
 */
package eu.obdalor.ui.menu.dropdown.components.settings.impl;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.game.cursor.CursorType;
import eu.obdalor.systems.framework.game.cursor.CursorUtils;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.module.setting.impl.BezierSetting;
import eu.obdalor.ui.components.CustomComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.MenuSettingComponent;
import eu.obdalor.utils.animation.base.Easing;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.colors.Colors;

import net.minecraft.class_241;

/**
 * A label over an 80 px high graph of the curve from (0,0) to (1,1). A left press within 5 px of a
 * control point drags it, clamped to the graph, until the left button is released.
 */
public class BezierSettingComponent extends MenuSettingComponent<BezierSetting> {
    private static final float GRAPH_H = 80, GRAB = 5;
    // 0 none, 1 start, 2 end.
    private int dragging;

    public BezierSettingComponent(BezierSetting setting, CustomComponent parent) {
        super(setting, parent);
        // A 20 px label area, the 80 px graph and an 8 px margin below give a height of 108.
        height = 20 + GRAPH_H + 8;
    }

    @Override
    protected void renderComponent(UIContext context) {
        if (dragging != 0)
            drag(mouseX, mouseY);
        drawLabel(context, width - 20);

        float gx = x + 10, gy = y + 20, gw = width - 20;
        context.drawRoundedRect(gx, gy, gw, GRAPH_H, BorderRadius.all(4), Colors.getTextColor().withAlpha(15));
        // Throughout, field_1343 serves as a point's x and field_1342 as its y.
        class_241 a = setting.start(), b = setting.end();
        // The curve as 33 dots.
        for (int i = 0; i <= 32; i++) {
            // Easing.point is evaluated per axis at t = i / 32 (t = 0.5 at i = 16), and its result
            // is scaled by the graph's width or height.
            float px = (float) Easing.point(a.field_1343, b.field_1343, i / 32.0);
            float py = (float) Easing.point(a.field_1342, b.field_1342, i / 32.0);
            // Each dot is 1.5 px square and centred on its point; y is subtracted from the graph's
            // bottom edge because screen y grows downward.
            context.drawRect(gx + px * gw - 0.75F, gy + GRAPH_H - py * GRAPH_H - 0.75F, 1.5F, 1.5F, Colors.getAccentColor());
        }
        for (class_241 p : new class_241[]{a, b}) {
            float hx = gx + p.field_1343 * gw, hy = gy + GRAPH_H - p.field_1342 * GRAPH_H;
            // Hovering only changes the cursor; grabbing happens in onMouseClicked, which uses the
            // same 5 px distance.
            if (Math.hypot(mouseX - hx, mouseY - hy) <= GRAB)
                CursorUtils.set(CursorType.HAND);
            context.drawRoundedRect(hx - 2.5F, hy - 2.5F, 5, 5, BorderRadius.all(2.5F), ColorRGBA.WHITE);
        }
    }

    private void drag(double mouseX, double mouseY) {
        // The inverse of the drawing mapping, clamped to 0..1. For example, with y = 0 and mouseY
        // = 60, (0 + 100 - 60) / 80 = 0.5.
        class_241 p = new class_241((float) Math.max(0, Math.min(1, (mouseX - x - 10) / (width - 20))),
                (float) Math.max(0, Math.min(1, (y + 20 + GRAPH_H - mouseY) / GRAPH_H)));
        if (dragging == 1) setting.start(p);
        else setting.end(p);
    }

    @Override
    public void onMouseClicked(double mouseX, double mouseY, MouseButton button) {
        if (button != MouseButton.LEFT) return;
        float gw = width - 20, bottom = y + 20 + GRAPH_H;
        double toStart = Math.hypot(mouseX - (x + 10 + setting.start().field_1343 * gw), mouseY - (bottom - setting.start().field_1342 * GRAPH_H));
        double toEnd = Math.hypot(mouseX - (x + 10 + setting.end().field_1343 * gw), mouseY - (bottom - setting.end().field_1342 * GRAPH_H));
        // When both handles are within reach the nearer one wins, and a tie picks the start point.
        // A press farther than 5 px from both leaves dragging unchanged.
        if (Math.min(toStart, toEnd) <= GRAB)
            dragging = toStart <= toEnd ? 1 : 2;
    }

    @Override
    public void onMouseReleased(double mouseX, double mouseY, MouseButton button) {
        if (button == MouseButton.LEFT && dragging != 0) {
            // Applying the release position makes the final value match where the button came up,
            // even if no frame rendered after the last move.
            drag(mouseX, mouseY);
            dragging = 0;
        }
    }
}
