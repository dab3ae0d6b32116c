/*
 * Edits a ColorSetting through hue, saturation and brightness. The constructor seeds those three
 * from the setting's RGB and takes alpha from the setting's alpha. renderComponent draws the
 * panel, faded by the show animation. A left press in one of the controls sets picking; from then
 * on each render calls pick with the pointer position of the last frame, until the release applies
 * the final position and clears picking. pick writes the rebuilt colour into the setting and runs
 * onChange only when the packed colour actually differs.
 */
package eu.obdalor.ui;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.game.cursor.CursorType;
import eu.obdalor.systems.framework.game.cursor.CursorUtils;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.systems.module.setting.impl.ColorSetting;
import eu.obdalor.ui.components.CustomComponent;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;
import eu.obdalor.utils.gui.GuiUtils;
import eu.obdalor.utils.render.DrawUtils;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.text.msdf.Fonts;

import java.awt.Color;

import lombok.Getter;
import lombok.Setter;


/**
 * A saturation/brightness square, a hue bar and, with alpha, an alpha bar; each change runs onChange.
 */
public class ColorPicker extends CustomComponent {
    /**
     * Layout offsets from the panel's top-left corner. All controls span AREA_W = 94 px starting
     * at AREA_X = 8. The square runs from y 20 to 80, the hue bar from 86 to 92 and the alpha bar
     * from 98 to 104.
     */
    private static final float AREA_X = 8, AREA_W = 94, SB_Y = 20, SB_H = 60, HUE_Y = 86, ALPHA_Y = 98, BAR_H = 6;

    private final ColorSetting setting;
    private final Runnable onChange;
    @Getter
    private final Animation animation = new Animation(200L, Easing.BAKEK);
    @Getter @Setter
    private boolean showing;
    // 0 none, 1 saturation/brightness, 2 hue, 3 alpha.
    private int picking;
    /**
     * Hue, saturation and brightness lie in 0..1, while alpha is on the 0..255 scale that pick
     * writes (u * 255).
     */
    private float hue, saturation, brightness, alpha;

    public ColorPicker(ColorSetting setting, float x, float y, Runnable onChange) {
        this.setting = setting;
        this.onChange = onChange;
        this.x = x;
        this.y = y;
        this.width = 110;
        // With alpha the panel is 112 px tall, which leaves room for the alpha bar at y 98..104.
        this.height = setting.isAlpha() ? 112 : 100;
        ColorRGBA color = setting.getColor();
        // The float channels are cast to int for RGBtoHSB, which returns hue, saturation and
        // brightness, each in 0..1.
        float[] hsb = Color.RGBtoHSB((int) color.getRed(), (int) color.getGreen(), (int) color.getBlue(), null);
        hue = hsb[0];
        saturation = hsb[1];
        brightness = hsb[2];
        alpha = color.getAlpha();
    }

    public boolean isPick() {
        return picking != 0;
    }

    @Override
    protected void renderComponent(UIContext context) {
        // The animation advances even while hidden, so closing fades the panel out; drawing stops
        // only once its value reaches 0.
        animation.update(showing);
        // A drag is followed once per frame from the pointer that render stored, not from
        // mouse-move events.
        if (picking != 0)
            pick(mouseX, mouseY);
        float a = animation.getValue();
        if (a == 0) return;
        if (isHovered(mouseX, mouseY))
            CursorUtils.set(CursorType.HAND);

        context.drawRoundedRect(x, y, width, height, BorderRadius.all(6), new ColorRGBA(20, 20, 22, 240 * a));
        context.drawText(Fonts.MEDIUM.getFont(7), "Выберите цвет", x + AREA_X, y + 7, Colors.getTextColor().withAlpha(255 * a));

        float ax = x + AREA_X;
        // fade scales only the alpha byte, so every gradient below dims together with the panel.
        int hueColor = fade(Color.HSBtoRGB(hue, 1, 1), a);
        // The square layers a white-to-hue gradient under a transparent-to-black one. The marker
        // sits at x = saturation and y = 1 - brightness across the area, so full brightness is at
        // the top.
        DrawUtils.drawGradient(context.method_51448(), ax, y + SB_Y, AREA_W, SB_H, fade(-1, a), hueColor, hueColor, fade(-1, a));
        DrawUtils.drawGradient(context.method_51448(), ax, y + SB_Y, AREA_W, SB_H, 0, 0, fade(0xFF000000, a), fade(0xFF000000, a));
        context.drawRoundedRect(ax + saturation * AREA_W - 2, y + SB_Y + (1 - brightness) * SB_H - 2, 4, 4, BorderRadius.all(2), ColorRGBA.WHITE.withAlpha(255 * a));

        // Six gradient segments approximate the hue circle across the bar; segment i blends hue
        // i/6 into hue (i+1)/6, so segment 1 spans 1/6 to 2/6.
        for (int i = 0; i < 6; i++) {
            int from = fade(Color.HSBtoRGB(i / 6F, 1, 1), a), to = fade(Color.HSBtoRGB((i + 1) / 6F, 1, 1), a);
            DrawUtils.drawGradient(context.method_51448(), ax + AREA_W * i / 6, y + HUE_Y, AREA_W / 6, BAR_H, from, to, to, from);
        }
        context.drawRect(ax + hue * AREA_W - 1, y + HUE_Y - 1, 2, BAR_H + 2, ColorRGBA.WHITE.withAlpha(255 * a));

        if (setting.isAlpha()) {
            // OR-ing 0xFF000000 forces the current colour opaque, so the bar fades from
            // transparent to the full colour.
            int opaque = fade(setting.getColor().getRGB() | 0xFF000000, a);
            DrawUtils.drawGradient(context.method_51448(), ax, y + ALPHA_Y, AREA_W, BAR_H, 0, opaque, opaque, 0);
            // alpha / 255 maps the 0..255 value onto the bar's width.
            context.drawRect(ax + alpha / 255 * AREA_W - 1, y + ALPHA_Y - 1, 2, BAR_H + 2, ColorRGBA.WHITE.withAlpha(255 * a));
        }
    }

    private void pick(double mouseX, double mouseY) {
        // u is the pointer's horizontal fraction across the controls, clamped to 0..1. For
        // example, with x = 100 and mouseX = 155, (155 - 108) / 94 = 0.5.
        float u = (float) Math.max(0, Math.min(1, (mouseX - x - AREA_X) / AREA_W));
        switch (picking) {
            case 1 -> {
                saturation = u;
                // The vertical fraction is inverted, so the top of the square is brightness 1 and
                // the bottom is 0.
                brightness = 1 - (float) Math.max(0, Math.min(1, (mouseY - y - SB_Y) / SB_H));
            }
            case 2 -> hue = u;
            // This branch handles picking 3. pick never runs with picking 0, because each of its
            // three callers checks for that first.
            default -> alpha = u * 255;
        }
        int rgb = Color.HSBtoRGB(hue, saturation, brightness);
        // A setting without alpha keeps its existing alpha rather than the picker's value.
        ColorRGBA color = new ColorRGBA(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, setting.isAlpha() ? alpha : setting.getColor().getAlpha());
        // Comparing the packed values skips the write and onChange while the pointer rests on the
        // same colour.
        if (color.getRGB() != setting.getColor().getRGB()) {
            setting.color(color);
            onChange.run();
        }
    }

    @Override
    public void onMouseClicked(double mouseX, double mouseY, MouseButton button) {
        if (!showing || button != MouseButton.LEFT) return;
        float ax = x + AREA_X;
        // The regions are tested square first, then hue, then alpha. The hit boxes of both bars
        // reach 2 px above and below the 6 px that are drawn.
        if (GuiUtils.isHovered(ax, y + SB_Y, AREA_W, SB_H, mouseX, mouseY)) picking = 1;
        else if (GuiUtils.isHovered(ax, y + HUE_Y - 2, AREA_W, BAR_H + 4, mouseX, mouseY)) picking = 2;
        else if (setting.isAlpha() && GuiUtils.isHovered(ax, y + ALPHA_Y - 2, AREA_W, BAR_H + 4, mouseX, mouseY)) picking = 3;
        // The press applies a value at once, so a click with no movement still picks.
        if (picking != 0)
            pick(mouseX, mouseY);
    }

    @Override
    public void onMouseReleased(double mouseX, double mouseY, MouseButton button) {
        // The release position is applied once more before picking clears, so the stored value
        // matches where the button came up.
        if (button == MouseButton.LEFT && picking != 0) {
            pick(mouseX, mouseY);
            picking = 0;
        }
    }

    @Override
    public boolean isHovered(double mouseX, double mouseY) {
        // A hidden picker never counts as hovered, so it sets no hand cursor.
        return showing && super.isHovered(mouseX, mouseY);
    }

    private static int fade(int argb, float factor) {
        // Multiplies the alpha byte by factor and keeps the RGB bytes. For example, 0xFF000000 at
        // factor 0.5 gets alpha 128 (127.5 rounded). The unsigned shift keeps the alpha in 0..255.
        return Math.round((argb >>> 24) * factor) << 24 | argb & 0xFFFFFF;
    }
}
