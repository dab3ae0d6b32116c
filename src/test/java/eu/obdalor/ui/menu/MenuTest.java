/*
 * Drives the menu screen through game commands and reads positions back from the recorded frame
 * lines. find locates the last drawn copy of a text, click aims just inside it, and settle waits
 * out the animations before taking a frame. The tests cover opening and closing, the colour
 * setting and accent, search, card clicks and binds, scrolling, setting widgets, text input, the
 * theme panel and moving the window. Each test puts back the settings it changes.
 */
package eu.obdalor.ui.menu;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;

import eu.obdalor.GameTest;
import eu.obdalor.Umbrella;
import eu.obdalor.systems.module.Module;
import eu.obdalor.systems.module.api.ModuleManager;
import eu.obdalor.systems.module.impl.visual.BlockOverlay;
import eu.obdalor.systems.module.impl.visual.DiscordStats;
import eu.obdalor.systems.module.impl.visual.MenuModule;
import eu.obdalor.systems.module.setting.Setting;
import eu.obdalor.systems.module.setting.impl.ColorSetting;
import eu.obdalor.systems.module.setting.impl.StringSetting;
import eu.obdalor.systems.theme.Theme;
import eu.obdalor.systems.theme.ThemeManager;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class MenuTest extends GameTest {
    final ModuleManager modules = Umbrella.getInstance().getModuleManager();
    final ThemeManager themes = Umbrella.getInstance().getThemeManager();

    // The GUI position of the last frame text that reads exactly this, or null.
    static int[] find(List<String> lines, String text) {
        // Scans backwards so the newest drawing of a text wins; a line splits into tag, kind, x,
        // y, colour and text, and the text keeps its spaces because the split stops at six parts.
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] p = lines.get(i).split(" ", 6);
            if (p.length == 6 && p[1].equals("text") && p[5].equals(text))
                return new int[]{Integer.parseInt(p[2]), Integer.parseInt(p[3])};
        }
        return null;
    }

    static boolean drawn(List<String> lines, String text) {
        return find(lines, text) != null;
    }

    // A click just inside the start of a drawn text.
    static String click(List<String> lines, String text, int button) {
        int[] p = find(lines, text);
        assertNotNull(p, text + " not drawn");
        return "click " + (p[0] + 4) + " " + (p[1] + 2) + " " + button;
    }

    // Runs the commands and returns a frame drawn once the wall-clock animations have settled.
    static List<String> settle(String... commands) throws InterruptedException {
        run(commands);
        run("frame");
        Thread.sleep(450);
        return run("frame");
    }

    static List<String> open(String category) throws InterruptedException {
        // Closes any open screen, opens the menu with right shift (344), and clicks the category
        // in that fresh frame.
        return settle(click(run("close", "frame", "key 344", "frame"), category, 0));
    }

    @Test
    void rightShiftOpensTheMenuItsColourSetsTheAccentAndEscapeClosesItAndTurnsMenuOff() throws InterruptedException {
        MenuModule menu = modules.getModule(MenuModule.class);
        ColorSetting colour = (ColorSetting) menu.getSettings().get(0);
        JsonElement before = colour.save();
        try {
            // Button 1 on a card expands its settings, which exposes the menu's colour setting.
            List<String> lines = settle(click(open("Visuals"), "Menu", 1));
            assertTrue(menu.isEnabled());
            int[] picker = find(settle(click(lines, "Цвет интерфейса", 0)), "Выберите цвет");
            // The middle of the hue bar turns the full orange into cyan at once.
            run("click " + (picker[0] + 23.5) + " " + (picker[1] + 41), "click 300 56");
            assertEquals(0xFF00FFFF, colour.getColor().getRGB());
            assertEquals(0xFF00FFFF, themes.getAccentColor().getRGB());
            // Escape closes the screen and also switches the Menu module off; right shift then
            // reopens the menu with the accent kept.
            assertTrue(run("key 256").contains("[screen] none"));
            assertFalse(menu.isEnabled());
            assertTrue(run("key 344").contains("[screen] MenuScreen"));
            assertEquals(0xFF00FFFF, themes.getAccentColor().getRGB());
        } finally {
            // The colour is restored from its saved JSON even if an assertion failed.
            colour.load(before);
            run("key 256");
        }
    }

    @Test
    void aCategoryClickShowsItsCardsAndTheSearchFiltersThemByName() throws InterruptedException {
        List<String> lines = open("Combat");
        assertTrue(drawn(lines, "COMBAT") && drawn(lines, "Combat Helper") && !drawn(lines, "Ambience"));
        String search = click(lines, "Search", 0);
        // Case is ignored and only the open category is searched: Swing Animation is a visual.
        lines = settle(search, "type SW");
        assertEquals(List.of(true, false, false), List.of(drawn(lines, "Auto Swap"), drawn(lines, "FT Binds"), drawn(lines, "Swing Animation")));
        // Backspace leaves S, which FT Binds contains and Combat Helper does not.
        lines = settle("key 259");
        assertTrue(drawn(lines, "FT Binds") && !drawn(lines, "Combat Helper"));
        // Enter ends the search and keeps its text; Escape clears it.
        lines = settle("key 257", "type x", "key 259");
        // The x and the Backspace after Enter are ignored, so S is still shown.
        assertTrue(drawn(lines, "S") && drawn(lines, "FT Binds"));
        lines = settle(search, "key 256");
        assertTrue(drawn(lines, "Search") && drawn(lines, "Combat Helper"));
        assertTrue(drawn(settle(search, "type zz"), "No modules found for \"zz\""));
        // lines still holds the frame from before zz was typed and serves only to find the Visuals
        // tab; switching category brings back the empty search.
        lines = settle(click(lines, "Visuals", 0));
        assertTrue(drawn(lines, "Search") && drawn(lines, "Ambience"));
        run("key 256");
    }

    @Test
    void cardClicksToggleExpandAndBindAndTheListScrolls() throws InterruptedException {
        Module ambience = modules.getModule("Ambience");
        try {
            List<String> lines = open("Visuals");
            run(click(lines, "Ambience", 0));
            assertTrue(ambience.isEnabled());
            lines = settle(click(lines, "Ambience", 1));
            assertTrue(drawn(lines, "Время"));
            // Escape, Delete and Backspace clear the bind instead of binding it; Escape leaves the menu open.
            for (int clear : new int[]{256, 261, 259}) {
                ambience.setKey(71);
                assertFalse(run(click(lines, "Ambience", 2), "key " + clear).contains("[screen] none"));
                assertEquals(0, ambience.getKey());
            }
            // Button 2 starts listening for a bind; key 71 is stored and shown as K71.
            lines = settle(click(lines, "Ambience", 2), "key 71");
            assertTrue(drawn(lines, "K71"));
            lines = settle(click(lines, "Ambience", 1));
            int y = find(lines, "Block Overlay")[1];
            // Two notches down should lift the list 20 units; the 40 frames let the smooth scroll
            // finish, and the tolerance of 1.5 covers rounding.
            run("scroll 300 150 -2");
            run(Collections.nCopies(40, "frame").toArray(String[]::new));
            assertEquals(y - 20, find(run("frame"), "Block Overlay")[1], 1.5);
            // Outside the menu, the new bind 71 toggles Ambience back off.
            run("key 256", "key 71");
            assertFalse(ambience.isEnabled());
        } finally {
            ambience.disable();
            ambience.setKey(0);
        }
    }

    @Test
    void blockOverlaysWidgetsChangeTheirSettingsAsTheyAreClickedAndDragged() throws InterruptedException {
        BlockOverlay overlay = modules.getModule(BlockOverlay.class);
        // Every setting is saved as JSON up front and loaded back in the same order in the finally
        // block.
        List<JsonElement> before = overlay.getSettings().stream().map(Setting::save).toList();
        try {
            List<String> lines = settle(click(open("Visuals"), "Block Overlay", 1));
            // Both clicks use the same frame: one switches Включить off, the other selects the
            // third overlay mode.
            run(click(lines, "Включить", 0), click(lines, "Контур + Заливка", 0));
            assertFalse(overlay.getEnabled().isEnabled());
            assertTrue(overlay.getOverlayMode().getValues().get(2).isSelected());
            // The track runs 70 GUI units from the label's x, 8.5 under it: press at 3.0, then move past the end.
            int[] label = find(lines, "Толщина линии");
            float y = label[1] + 8.5f;
            // A scroll with delta 0 only places the pointer; mousedown then presses on the track.
            run("scroll " + (label[0] + 35) + " " + y + " 0", "mousedown 0");
            assertEquals(3f, overlay.getLineWidth().getCurrentValue());
            // Moving past the track's end while the button is held clamps the value to its top, 5.
            lines = run("scroll " + (label[0] + 90) + " " + y + " 0", "frame");
            assertEquals(5f, overlay.getLineWidth().getCurrentValue());
            assertTrue(drawn(lines, "5.0"));
            // Releasing, collapsing the card and closing the menu leave the UI as it was found.
            run("mouseup 0", click(lines, "Block Overlay", 1), "key 256");
        } finally {
            for (int i = 0; i < before.size(); i++)
                overlay.getSettings().get(i).load(before.get(i));
        }
    }

    @Test
    void typedCharactersAndKeysReachAnExpandedTextFieldOnce() throws InterruptedException {
        StringSetting tag = (StringSetting) modules.getModule(DiscordStats.class).getSettings().get(0);
        String before = tag.getText();
        List<String> lines = settle(click(open("Other"), "Discord Stats", 1));
        int[] label = find(lines, "Discord тег");
        // The click lands in the field under the Discord тег label; the Backspace removes c, so
        // abd results only if each key and character arrives exactly once.
        run("click " + (label[0] + 10) + " " + (label[1] + 10), "type abc", "key 259", "type d");
        assertEquals(before + "abd", tag.getText());
        run(click(lines, "Discord Stats", 1), "key 256");
        tag.setText(before);
    }

    @Test
    void theThemePanelPicksDarkOrLightAndResetsTheAccent() throws InterruptedException {
        try {
            open("Visuals");
            // The theme strip at the foot of the left column is not drawn; with the window centred it spans x 118-167, y 200-212.
            List<String> lines = settle("click 140 206");
            run(click(lines, "Light", 0));
            assertEquals(Theme.LIGHT, themes.getCurrentTheme());
            run(click(lines, "Reset to Default", 0));
            // Resetting restores the accent that belongs to the light theme.
            assertEquals(Theme.LIGHT.getAccentColor(), themes.getAccentColor());
            run(click(lines, "Dark", 0));
            assertEquals(Theme.DARK, themes.getCurrentTheme());
            // Scrolled to its foot, the panel stays there.
            assertTrue(drawn(settle("scroll 250 150 -2"), "Example Module"));
            // The first Escape closes only the theme panel; the second closes the menu.
            assertFalse(run("key 256").contains("[screen] none"));
            assertTrue(run("key 256").contains("[screen] none"));
        } finally {
            // The dark theme is set back whatever state the test ended in.
            themes.setTheme(Theme.DARK);
        }
    }

    @Test
    void theMiddleButtonDragsTheWindowAndCtrlAltPutsItBack() throws InterruptedException {
        int[] home = find(open("Visuals"), "Search");
        // The middle button drags from 140, 180 to 180, 200, so the window and its Search box move
        // by 40, 20.
        List<String> lines = settle("drag 140 180 180 200 2");
        assertArrayEquals(new int[]{home[0] + 40, home[1] + 20}, find(lines, "Search"));
        assertTrue(drawn(lines, "CTRL+ALT → Reset"));
        // Key 342 with modifier 2 is the Ctrl+Alt chord that returns the window to where it
        // opened.
        assertArrayEquals(home, find(run("key 342 2", "frame"), "Search"));
        run("key 256");
    }
}
