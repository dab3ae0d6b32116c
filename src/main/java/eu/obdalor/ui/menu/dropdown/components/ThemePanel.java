/*
 * Draws the theme section of the dropdown menu inside a clipped 390 by 300 area, offset from the
 * panel origin, and turns left clicks on its cards and reset button into theme manager calls.
 * render lays elements out from top to bottom with a running y that starts at the scroll offset,
 * then derives the scroll limit from how far that y travelled. mouseClicked repeats the same
 * offsets to find the card and button rectangles, so any spacing change in render must be mirrored
 * there or clicks will land on the wrong element. mouseScrolled feeds wheel input into the shared
 * scroll handler only while the pointer is over the panel area.
 */
package eu.obdalor.ui.menu.dropdown.components;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.theme.Theme;
import eu.obdalor.utils.gui.GuiUtils;
import eu.obdalor.utils.gui.ScrollHandler;
import eu.obdalor.utils.render.ScissorUtils;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.text.msdf.Fonts;

public class ThemePanel {
    
    /**
     * Offsets and size of the panel relative to the panelX and panelY passed into each method; the
     * same values bound the clip, the scroll hit test and the content-height limit.
     */
    public static final float PANEL_X = 130;
    public static final float PANEL_Y = 40;
    public static final float PANEL_WIDTH = 390;
    public static final float PANEL_HEIGHT = 300;
    
    /**
     * Its value is added to the starting y in both render and mouseClicked, so drawn and clickable
     * positions move together; render sets its limit to a non-positive number.
     */
    private final ScrollHandler scroll = new ScrollHandler();
    private float appearValue = 0f;
    
    private static final ColorRGBA ORANGE_ACCENT = new ColorRGBA(255, 140, 0, 255);
    /**
     * Translucent orange used as the fill of whichever theme card matches the current theme,
     * replacing the hover colour.
     */
    private static final ColorRGBA ORANGE_ACCENT_LIGHT = new ColorRGBA(255, 140, 0, 100);
    private static final ColorRGBA ORANGE_ACCENT_DARK = new ColorRGBA(200, 110, 0, 255);
    
    public ThemePanel() {
        scroll.setSpeed(35.0);
    }
    
    public void render(UIContext ctx, float panelX, float panelY,
                      float mouseX, float mouseY, float openValue, boolean searchActive) {
        appearValue = Math.min(1f, appearValue + 0.1f);
        // Advances the scroll state once per frame, before any position is computed from its
        // value.
        scroll.update();
        
        float tx = panelX + PANEL_X;
        float ty = panelY + PANEL_Y;
        
        // Clips all drawing to the panel rectangle so content scrolled past its top or bottom is
        // hidden; the matching pop comes at the end of render.
        ScissorUtils.push(ctx.method_51448(), tx, ty, PANEL_WIDTH, PANEL_HEIGHT);
        
        float ay = ty + 20 + (float) scroll.getValue();
        
        // Alpha values are scaled by openValue so the panel fades with the menu; for example 255 *
        // 0.5 gives 127 after the int cast.
        ctx.drawText(Fonts.BOLD.getFont(10), "THEME CUSTOMIZATION", tx + 15, ay, Colors.WHITE.withAlpha((int) (255 * openValue)));
        ay += 25;
        
        ctx.drawText(Fonts.MEDIUM.getFont(7), "Personalize the look of your client", tx + 15, ay, Colors.WHITE.withAlpha((int) (150 * openValue)));
        ay += 30;
        
        ctx.drawRoundedRect(tx + 15, ay, PANEL_WIDTH - 30, 1, BorderRadius.all(0.5f), new ColorRGBA(255, 255, 255, (int) (15 * openValue)));
        ay += 20;
        
        ctx.drawText(Fonts.SEMIBOLD.getFont(9), "Theme Mode", tx + 15, ay, Colors.WHITE.withAlpha((int) (220 * openValue)));
        ay += 20;
        
        // Two equal cards share the width left after 15 px side margins and a 10 px gap: (390 -
        // 40) / 2 = 175 each, so the light card ends at tx + 375, which is the right margin.
        float darkCardWidth = (PANEL_WIDTH - 40) / 2;
        float lightCardWidth = (PANEL_WIDTH - 40) / 2;
        float gap = 10;
        
        boolean darkHover = GuiUtils.isHovered(tx + 15, ay, darkCardWidth, 40, mouseX, mouseY);
        boolean isDarkTheme = Umbrella.getInstance().getThemeManager().getCurrentTheme() == Theme.DARK;
        
        ColorRGBA darkColor = darkHover ? new ColorRGBA(40, 40, 45, 200) : new ColorRGBA(30, 30, 35, 180);
        // The card for the selected theme is drawn in translucent orange whether it is hovered or
        // not.
        if (isDarkTheme) darkColor = ORANGE_ACCENT_LIGHT;
        
        ctx.drawRoundedRect(tx + 15, ay, darkCardWidth, 40, BorderRadius.all(8), darkColor);
        ctx.drawCenteredText(Fonts.MEDIUM.getFont(8), "Dark", tx + 15 + darkCardWidth / 2, ay + 16, Colors.WHITE.withAlpha((int) (255 * openValue)));
        ctx.drawText(Fonts.MEDIUM.getFont(6), "Deep dark theme", tx + 15 + darkCardWidth / 2 - 35, ay + 28, new ColorRGBA(150, 150, 155, (int) (180 * openValue)));
        
        boolean lightHover = GuiUtils.isHovered(tx + 15 + darkCardWidth + gap, ay, lightCardWidth, 40, mouseX, mouseY);
        boolean isLightTheme = Umbrella.getInstance().getThemeManager().getCurrentTheme() == Theme.LIGHT;
        
        ColorRGBA lightColor = lightHover ? new ColorRGBA(220, 220, 225, 200) : new ColorRGBA(200, 200, 205, 180);
        if (isLightTheme) lightColor = ORANGE_ACCENT_LIGHT;
        
        ctx.drawRoundedRect(tx + 15 + darkCardWidth + gap, ay, lightCardWidth, 40, BorderRadius.all(8), lightColor);
        ctx.drawCenteredText(Fonts.MEDIUM.getFont(8), "Light", tx + 15 + darkCardWidth + gap + lightCardWidth / 2, ay + 16, new ColorRGBA(30, 30, 35, (int) (255 * openValue)));
        ctx.drawText(Fonts.MEDIUM.getFont(6), "Bright and clean", tx + 15 + darkCardWidth + gap + lightCardWidth / 2 - 35, ay + 28, new ColorRGBA(100, 100, 105, (int) (180 * openValue)));
        
        ay += 55;
        
        ctx.drawRoundedRect(tx + 15, ay, PANEL_WIDTH - 30, 1, BorderRadius.all(0.5f), new ColorRGBA(255, 255, 255, (int) (15 * openValue)));
        ay += 20;
        
        ctx.drawText(Fonts.SEMIBOLD.getFont(9), "Accent Color", tx + 15, ay, Colors.WHITE.withAlpha((int) (220 * openValue)));
        ay += 20;
        
        ColorRGBA currentAccent = ORANGE_ACCENT;
        // The swatch shows the fixed orange constant, not a value read from the theme manager.
        ctx.drawRoundedRect(tx + 15, ay, 50, 30, BorderRadius.all(8), currentAccent);
        ctx.drawText(Fonts.MEDIUM.getFont(7), "Orange accent color", tx + 80, ay + 5, Colors.WHITE.withAlpha((int) (200 * openValue)));
        ctx.drawText(Fonts.MEDIUM.getFont(6), "Custom orange theme", tx + 80, ay + 20, new ColorRGBA(150, 150, 155, (int) (150 * openValue)));
        
        // The reset button spans 120 by 30 px starting 45 px below the accent row; mouseClicked
        // tests the same rectangle as tx + 15 to tx + 135.
        boolean resetHover = GuiUtils.isHovered(tx + 15, ay + 45, 120, 30, mouseX, mouseY);
        ColorRGBA resetColor = resetHover ? ORANGE_ACCENT : ORANGE_ACCENT_DARK;
        ctx.drawRoundedRect(tx + 15, ay + 45, 120, 30, BorderRadius.all(6), resetColor);
        ctx.drawCenteredText(Fonts.MEDIUM.getFont(7), "Reset to Default", tx + 75, ay + 55, Colors.WHITE.withAlpha((int) (255 * openValue)));
        
        ay += 90;
        
        ctx.drawRoundedRect(tx + 15, ay, PANEL_WIDTH - 30, 1, BorderRadius.all(0.5f), new ColorRGBA(255, 255, 255, (int) (15 * openValue)));
        ay += 20;
        
        ctx.drawText(Fonts.SEMIBOLD.getFont(9), "Preview", tx + 15, ay, Colors.WHITE.withAlpha((int) (220 * openValue)));
        ay += 20;
        
        // The preview box takes its fill and border from the theme manager, so it follows the
        // theme chosen with the cards above.
        ColorRGBA previewBg = Umbrella.getInstance().getThemeManager().getCardBackgroundColor();
        ctx.drawRoundedRect(tx + 15, ay, PANEL_WIDTH - 30, 60, BorderRadius.all(8), previewBg.withAlpha(200f));
        ctx.drawRoundedBorder(tx + 15, ay, PANEL_WIDTH - 30, 60, 1, BorderRadius.all(8), Umbrella.getInstance().getThemeManager().getBorderColor().withAlpha(100f));
        
        ctx.drawText(Fonts.MEDIUM.getFont(8), "Example Module", tx + 25, ay + 12, Colors.WHITE.withAlpha((int) (220 * openValue)));
        ctx.drawText(Fonts.MEDIUM.getFont(6), "This is how modules will look", tx + 25, ay + 26, new ColorRGBA(150, 150, 155, (int) (180 * openValue)));
        
        // Static toggle drawing: the 6 px knob at toggleX + 10 sits at the right end of the 18 px
        // track, so it appears switched on.
        float toggleX = tx + PANEL_WIDTH - 55;
        float toggleY = ay + 10;
        ctx.drawRoundedRect(toggleX, toggleY, 18, 10, BorderRadius.all(5), ORANGE_ACCENT.withAlpha(200f));
        ctx.drawRoundedRect(toggleX + 10, toggleY + 2, 6, 6, BorderRadius.all(3), ColorRGBA.WHITE);
        
        float bindX = toggleX - 25;
        ctx.drawRoundedRect(bindX, toggleY, 18, 10, BorderRadius.all(5), new ColorRGBA(80, 80, 85, 200));
        ctx.drawCenteredText(Fonts.MEDIUM.getFont(6), "?", bindX + 9, toggleY + 3, Colors.WHITE);
        
        ay += 75;
        
        // Every step from ty adds up to 415 whatever the scroll, giving a limit of -(415 - 300) =
        // -115. The limit is 0 when the content fits.
        float totalContentHeight = ay - ty - (float) scroll.getValue();
        scroll.setMax(-Math.max(0, totalContentHeight - PANEL_HEIGHT));
        
        // Must balance the push above; a return between the two would leave the clip in place for
        // later drawing.
        ScissorUtils.pop();
    }
    
    /**
     * Returns true only when a left click lands on a theme card or the reset button, after calling
     * the matching theme manager method; any other button or position returns false. The starting
     * y repeats the formula in render, including the current scroll value, so hit areas follow the
     * drawn content as it scrolls. All bounds are inclusive.
     */
    public boolean mouseClicked(double mx, double my, float panelX, float panelY, MouseButton btn) {
        if (btn != MouseButton.LEFT) return false;
        
        float tx = panelX + PANEL_X;
        float ty = panelY + PANEL_Y;
        float ay = ty + 20 + (float) scroll.getValue();
        
        float darkCardWidth = (PANEL_WIDTH - 40) / 2;
        float gap = 10;
        
        // theme cards sit below the title, subtitle, divider and section header
        ay += 25 + 30 + 20 + 20;
        
        if (mx >= tx + 15 && mx <= tx + 15 + darkCardWidth && my >= ay && my <= ay + 40) {
            Umbrella.getInstance().getThemeManager().setTheme(Theme.DARK);
            return true;
        }
        
        // Uses the right margin instead of adding lightCardWidth; both give tx + 375 as long as
        // the two cards stay equal in width.
        if (mx >= tx + 15 + darkCardWidth + gap && mx <= tx + PANEL_WIDTH - 15 && my >= ay && my <= ay + 40) {
            Umbrella.getInstance().getThemeManager().setTheme(Theme.LIGHT);
            return true;
        }
        
        // reset button row sits below the cards, divider and accent header
        ay += 55 + 20 + 20;
        
        if (mx >= tx + 15 && mx <= tx + 135 && my >= ay + 45 && my <= ay + 75) {
            Umbrella.getInstance().getThemeManager().resetToDefaultAccent();
            return true;
        }
        
        return false;
    }
    
    /**
     * Consumes the wheel event only when the pointer is inside the panel rectangle, passing twice
     * the delta to the scroll handler; outside it returns false and leaves the scroll unchanged.
     */
    public boolean mouseScrolled(double mx, double my, double delta, float panelX, float panelY) {
        float tx = panelX + PANEL_X;
        float ty = panelY + PANEL_Y;
        
        if (mx >= tx && mx <= tx + PANEL_WIDTH && my >= ty && my <= ty + PANEL_HEIGHT) {
            scroll.scroll((float) delta * 2);
            return true;
        }
        return false;
    }
}
