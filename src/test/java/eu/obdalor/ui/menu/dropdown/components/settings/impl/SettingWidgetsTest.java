/*
 * Drives each dropdown settings widget through its own mouse and key handlers and checks the
 * setting it edits. Each test builds a setting on a local list, places the widget, then feeds
 * presses, releases, characters and key codes. The order matters, because several widgets act only
 * after a press on them or after a click that gave them focus.
 */
package eu.obdalor.ui.menu.dropdown.components.settings.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.module.setting.Setting;
import eu.obdalor.systems.module.setting.SettingsWrapper;
import eu.obdalor.systems.module.setting.impl.BezierSetting;
import eu.obdalor.systems.module.setting.impl.BindSetting;
import eu.obdalor.systems.module.setting.impl.BooleanSetting;
import eu.obdalor.systems.module.setting.impl.ButtonSetting;
import eu.obdalor.systems.module.setting.impl.ModeSetting;
import eu.obdalor.systems.module.setting.impl.RangeSetting;
import eu.obdalor.systems.module.setting.impl.SelectSetting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;
import eu.obdalor.systems.module.setting.impl.StringSetting;
import eu.obdalor.ui.menu.dropdown.components.settings.MenuSettingComponent;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

// Every widget is laid out at (0, 0) with the panel's width of 160, so its track runs from x 10 to 150.
class SettingWidgetsTest {
    final List<Setting> list = new ArrayList<>();
    final SettingsWrapper parent = () -> list;
    static final MouseButton L = MouseButton.LEFT;

    static <C extends MenuSettingComponent<?>> C place(C widget) {
        widget.setX(0);
        widget.setY(0);
        widget.setWidth(160);
        widget.getHeight();
        return widget;
    }

    @Test
    void sliderSnapsThePressAndReleasePositionsAndIgnoresPressesOffTheTrack() {
        SliderSetting s = new SliderSetting(parent, "s").min(0).max(10).step(0.5f).currentValue(5);
        SliderSettingComponent w = place(new SliderSettingComponent(s, null));
        // y 5 is above the track and the right button is ignored, so the value stays 5.
        w.onMouseClicked(10, 5, L);
        w.onMouseClicked(10 + 14 * 3.3, 23, MouseButton.RIGHT);
        assertEquals(5, s.getCurrentValue());
        // The track gives 14 units per step of 1 over 0..10, so x 56.2 reads 3.3, which snaps to
        // 3.5.
        w.onMouseClicked(10 + 14 * 3.3, 23, L);
        assertEquals(3.5f, s.getCurrentValue());
        // The release sets the value too, and x 178 clamps to the maximum whatever its y.
        w.onMouseReleased(10 + 14 * 12, 80, L);
        assertEquals(10, s.getCurrentValue());
        // With no press in progress, a second release changes nothing.
        w.onMouseReleased(10, 23, L);
        assertEquals(10, s.getCurrentValue());
    }

    @Test
    void rangeMovesTheNearerHandleAndSwapsWhenOneCrossesTheOther() {
        RangeSetting r = new RangeSetting(parent, "r").min(0).max(10).step(1).range(2, 8);
        RangeSettingComponent w = place(new RangeSettingComponent(r, null));
        // 7.4 is nearer the high handle at 8, so that handle moves and rounds to 7.
        w.onMouseClicked(10 + 14 * 7.4, 23, L);
        w.onMouseReleased(10 + 14 * 7.4, 23, L);
        assertEquals(List.of(2f, 7f), List.of(r.getLow(), r.getHigh()));
        // The low handle is grabbed at 2.2 and released at 9.6, which rounds to 10, past the high
        // 7; the handles swap to give (7, 10).
        w.onMouseClicked(10 + 14 * 2.2, 23, L);
        w.onMouseReleased(10 + 14 * 9.6, 23, L);
        assertEquals(List.of(7f, 10f), List.of(r.getLow(), r.getHigh()));
        r.setRange(5, 5);
        // With both handles at 5, dragging from 4.9 to 3 leaves (3, 5).
        w.onMouseClicked(10 + 14 * 4.9, 23, L);
        w.onMouseReleased(10 + 14 * 3, 23, L);
        assertEquals(List.of(3f, 5f), List.of(r.getLow(), r.getHigh()));
    }

    @Test
    void selectTogglesOneRowAndKeepsItsMinimum() {
        SelectSetting s = new SelectSetting(parent, "s").min(1);
        List<SelectSetting.Value> v = List.of(new SelectSetting.Value(s, "a").select(), new SelectSetting.Value(s, "b").select(), new SelectSetting.Value(s, "c").select());
        SelectSettingComponent w = place(new SelectSettingComponent(s, null));
        // min(1) keeps at least one value selected; this first click clears a.
        w.onMouseClicked(80, 33, L);
        assertEquals(List.of(false, true, true), v.stream().map(SelectSetting.Value::isSelected).toList());
        w.onMouseClicked(80, 39, L);
        w.onMouseClicked(80, 51, L);
        // After these clicks b is cleared as well, and c stays selected because it is the only one
        // left under min(1).
        w.onMouseClicked(4, 27, L);
        assertEquals(List.of(false, false, true), v.stream().map(SelectSetting.Value::isSelected).toList());
        assertEquals(67, w.getHeight());
    }

    @Test
    void modeRowIsClickedWhereItIsDrawn() {
        ModeSetting m = new ModeSetting(parent, "m");
        ModeSetting.Value a = new ModeSetting.Value(m, "a").select(), b = new ModeSetting.Value(m, "b");
        ModeSettingComponent w = place(new ModeSettingComponent(m, null));
        // Row b begins between y 32.5 and 33.5; neither the first click nor the click at x 3
        // selects anything new.
        w.onMouseClicked(80, 32.5, L);
        w.onMouseClicked(3, 40, L);
        assertTrue(a.isSelected());
        w.onMouseClicked(80, 33.5, L);
        assertTrue(b.isSelected());
    }

    @Test
    void bindListensOnlyAfterAClickOnItsRowAndClearsOnEscapeDeleteBackspace() {
        BindSetting b = new BindSetting(parent, "b").key(-1);
        BindSettingComponent w = place(new BindSettingComponent(b, null));
        w.onKeyPressed(65, 0, 0);
        assertEquals(-1, b.getKey());
        // Only a click on the row starts listening, and one key ends it, so 82 is stored and the
        // 65 after it is ignored.
        w.onMouseClicked(80, 10, L);
        w.onKeyPressed(82, 0, 0);
        w.onKeyPressed(65, 0, 0);
        assertEquals(82, b.getKey());
        for (int clear : new int[]{256, 261, 259}) {
            b.key(82);
            w.onMouseClicked(80, 10, L);
            w.onKeyPressed(clear, 0, 0);
            assertEquals(-1, b.getKey());
        }
        w.onMouseClicked(80, 10, L);
        // A click off the row at y 30 stops listening before any key arrives.
        w.onMouseClicked(80, 30, L);
        w.onKeyPressed(65, 0, 0);
        assertEquals(-1, b.getKey());
    }

    @Test
    void textFieldEditsAtTheCaretWithinItsLimitWhileFocused() {
        StringSetting s = new StringSetting(parent, "s").maxLength(5);
        StringSettingComponent w = place(new StringSettingComponent(s, null));
        w.charTyped('x', 0);
        w.onMouseClicked(80, 25, L);
        "abc".chars().forEach(c -> w.charTyped((char) c, 0));
        // 263 moves the caret back one, so Backspace deletes b and leaves the caret between a and
        // c.
        w.onKeyPressed(263, 0, 0);
        w.onKeyPressed(259, 0, 0);
        assertEquals("ac", s.getText());
        // Delete removes the c after the caret; typing then stops at five characters, dropping f
        // and g.
        w.onKeyPressed(261, 0, 0);
        "bcdefg".chars().forEach(c -> w.charTyped((char) c, 0));
        assertEquals("abcde", s.getText());
        // After Enter the field has lost focus, so Backspace leaves the text intact.
        w.onKeyPressed(257, 0, 0);
        w.onKeyPressed(259, 0, 0);
        w.onMouseClicked(80, 25, L);
        w.onMouseClicked(80, 5, L);
        w.charTyped('y', 0);
        assertEquals("abcde", s.getText());
    }

    @Test
    void rowWidgetsActOnlyOnALeftClickInsideThem() {
        BooleanSetting bool = new BooleanSetting(parent, "b");
        BooleanSettingComponent toggle = place(new BooleanSettingComponent(bool, null));
        toggle.onMouseClicked(80, 25, L);
        toggle.onMouseClicked(80, 10, MouseButton.RIGHT);
        assertFalse(bool.isEnabled());
        toggle.onMouseClicked(80, 10, L);
        assertTrue(bool.isEnabled());

        int[] runs = {0};
        ButtonSettingComponent button = place(new ButtonSettingComponent(new ButtonSetting(parent, "go").action(() -> runs[0]++), null));
        // x 5 misses the button, so only the click at x 80 runs its action.
        button.onMouseClicked(5, 10, L);
        button.onMouseClicked(80, 10, L);
        assertEquals(1, runs[0]);
    }

    @Test
    void bezierDragsTheGrabbedPointClampedToTheGraph() {
        BezierSetting b = new BezierSetting(parent, "b");
        BezierSettingComponent w = place(new BezierSettingComponent(b, null));
        // The graph spans x 10..150 and y 20..100, with (0,0) at the bottom left.
        w.onMouseClicked(60, 60, L);
        w.onMouseReleased(80, 80, L);
        assertEquals(0, b.start().field_1343);
        // A press near the bottom left grabs the start point; releasing at (80, 60) gives x 70/140
        // = 0.5 and y 40/80 = 0.5.
        w.onMouseClicked(12, 98, L);
        w.onMouseReleased(80, 60, L);
        assertEquals(List.of(0.5f, 0.5f), List.of(b.start().field_1343, b.start().field_1342));
        // The end point is grabbed near the top right and released far outside the graph, which
        // clamps it to (1, 1).
        w.onMouseClicked(149, 21, L);
        w.onMouseReleased(400, -50, L);
        assertEquals(List.of(1f, 1f), List.of(b.end().field_1343, b.end().field_1342));
    }
}
