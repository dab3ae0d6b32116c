/*
 * Draws a HUD watermark: a logo, a bold title, and a line of ping and FPS readouts whose colors
 * shift with their values. update runs first each frame. It refreshes the cached border settings,
 * feeds the current FPS and ping into animations, and sizes the element from the text widths.
 * renderComponent then draws the shadow, blur, background and optional border. It draws the logo
 * and text clipped to the element bounds, and fades them with the content animation.
 */
package eu.obdalor.ui.hud.impl;

import com.mojang.blaze3d.systems.RenderSystem;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.module.setting.impl.BooleanSetting;
import eu.obdalor.systems.module.setting.impl.ColorSetting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;
import eu.obdalor.systems.theme.Theme;
import eu.obdalor.ui.hud.HudElement;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;
import eu.obdalor.utils.render.ScissorUtils;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.text.msdf.Font;
import eu.obdalor.utils.render.text.msdf.Fonts;
import eu.obdalor.utils.time.Timer;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_640;

public class Watermark extends HudElement {

    private static final class_2960 LOGO = Umbrella.id("textures/logo.png");

    /**
     * The logo and text fade with this animation, and it only rises once the element's show and
     * visibility animations are both at full value.
     */
    private final Animation content = new Animation(300, 0, Easing.BAKEK_SIZE);
    private final Animation fpsAnimation = new Animation(300, 0, Easing.FIGMA_EASE_IN_OUT);
    private final Animation pingAnimation = new Animation(300, 0, Easing.FIGMA_EASE_IN_OUT);
    private final Timer copyTimer = new Timer();
    private boolean copied;

    /**
     * Both color methods blend between these three colors; any result outside the thresholds is
     * one of them exactly.
     */
    private static final ColorRGBA COLOR_GOOD = new ColorRGBA(100f, 255f, 100f, 255f);    // Зеленый для хорошего FPS/Ping
    private static final ColorRGBA COLOR_MEDIUM = new ColorRGBA(200f, 255f, 100f, 255f);  // Желтый для среднего
    private static final ColorRGBA COLOR_BAD = new ColorRGBA(255f, 100f, 100f, 255f);     // Красный для плохого

    private final BooleanSetting borderEnabled = new BooleanSetting(this, "Включить обводку").enable();
    private final ColorSetting borderColor = new ColorSetting(this, "Цвет обводки").color(Colors.getTextColor()).alpha(true);
    private final SliderSetting borderWidth = new SliderSetting(this, "Толщина обводки", "").min(0.1f).max(2f).currentValue(0.5f).step(0.1f);
    private final SliderSetting borderOpacity = new SliderSetting(this, "Прозрачность обводки", "").min(0f).max(1f).currentValue(0.4f).step(0.05f);

    /**
     * These are snapshots of the border settings, refreshed at the start of every update and read
     * by renderComponent.
     */
    private boolean cachedBorderEnabled;
    private ColorRGBA cachedBorderColor;
    private float cachedBorderWidth;
    private float cachedBorderOpacity;

    public Watermark() {
        super("Watermark", "icons/hud/watermark.png");
        setupSettingsListeners();
        // Filling the cache here means cachedBorderColor is not null if a render happens before
        // the first update.
        updateCache();
    }

    private void setupSettingsListeners() {
    }

    private void updateCache() {
        cachedBorderEnabled = borderEnabled.isEnabled();
        cachedBorderColor = borderColor.getColor();
        cachedBorderWidth = borderWidth.getCurrentValue();
        cachedBorderOpacity = borderOpacity.getCurrentValue();
    }

    @Override
    public void update(UIContext context) {
        super.update(context);

        updateCache();

        int currentFps = class_310.method_1551().method_47599();
        int currentPing = getCurrentPing();

        fpsAnimation.update(currentFps);
        pingAnimation.update(currentPing);

        // True only when the product reaches 1, so the content begins fading in only after the
        // element is fully shown.
        content.update(animation.getValue() * visible.getValue() >= 1);

        Font boldFont = Fonts.SEMIBOLD.getFont(9);
        Font regularFont = Fonts.REGULAR.getFont(8);
        String name = "FunVisuals";
        String pingText = (int) pingAnimation.getValue() + " ms";
        String fpsText = (int) fpsAnimation.getValue() + " fps";

        float logoWidth = 32;
        // The wider of the two lines sets the text width, measured with the same fonts and strings
        // that renderComponent draws.
        float textWidth = Math.max(boldFont.width(name),
                regularFont.width(pingText) + regularFont.width(" | ") + regularFont.width(fpsText));

        width = logoWidth + textWidth + 46;
        height = 35;
    }

    private ColorRGBA getFpsColor() {
        // The smoothed value is used, so the color changes gradually. For example, 45 fps gives
        // progress (45 - 30) / 30 = 0.5 between medium and good, which is red 150, green 255, blue
        // 100.
        int fps = (int) fpsAnimation.getValue();

        if (fps >= 60) {
            return COLOR_GOOD;
        } else if (fps >= 30) {
            float progress = (fps - 30) / 30.0f; // От 30-59 FPS
            return interpolateColor(COLOR_MEDIUM, COLOR_GOOD, progress);
        } else if (fps >= 15) {
            float progress = (fps - 15) / 15.0f; // От 15-29 FPS
            return interpolateColor(COLOR_BAD, COLOR_MEDIUM, progress);
        } else {
            return COLOR_BAD;
        }
    }

    private ColorRGBA getPingColor() {
        // Lower is better here, so the blend runs from good toward bad. For example, 110 ms gives
        // progress (110 - 70) / 80 = 0.5, which is red 227, green 177, blue 100 after truncation.
        int ping = (int) pingAnimation.getValue();

        if (ping <= 30) {
            return COLOR_GOOD;
        } else if (ping <= 70) {
            float progress = (ping - 30) / 40.0f; // От 30-70 ms
            return interpolateColor(COLOR_GOOD, COLOR_MEDIUM, progress);
        } else if (ping <= 150) {
            float progress = (ping - 70) / 80.0f; // От 70-150 ms
            return interpolateColor(COLOR_MEDIUM, COLOR_BAD, progress);
        } else {
            return COLOR_BAD;
        }
    }

    private ColorRGBA interpolateColor(ColorRGBA from, ColorRGBA to, float progress) {
        // Progress is clamped to 0..1 so that out-of-range input returns one of the endpoint
        // colors. Alpha is always 255, and callers replace it with the content alpha.
        progress = Math.max(0, Math.min(1, progress));

        int red = (int) (from.getRed() + (to.getRed() - from.getRed()) * progress);
        int green = (int) (from.getGreen() + (to.getGreen() - from.getGreen()) * progress);
        int blue = (int) (from.getBlue() + (to.getBlue() - from.getBlue()) * progress);

        return new ColorRGBA(red, green, blue, 255f);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void renderComponent(UIContext context) {
        // Nothing is drawn while the show animation is at zero, which also skips the scissor push
        // and pop.
        if (animation.getValue() == 0) return;

        Font boldFont = Fonts.SEMIBOLD.getFont(9);
        Font regularFont = Fonts.REGULAR.getFont(8);

        boolean dark = Umbrella.getInstance().getThemeManager().getCurrentTheme() == Theme.DARK;
        ColorRGBA bgColor = Colors.getBackgroundColor().withAlpha(153f);

        // This alpha ranges from 0 to 255 and fades only the logo and text; the background layers
        // use their own alphas.
        float alpha = 255 * content.getValue();

        context.drawShadow(x - 5, y - 5, width + 10, height + 10, 15,
                BorderRadius.all(6), ColorRGBA.BLACK.withAlpha(255 * 0.25f * dragAnim.getValue()));
        context.drawBlurredRect(x, y, width, height, 50, 7, BorderRadius.all(6), ColorRGBA.WHITE.withAlpha(255 * animation.getValue()));
        context.drawSquircle(x, y, width, height, 6, BorderRadius.all(6), bgColor);

        if (cachedBorderEnabled) {
            context.drawRoundedBorder(x, y, width, height, cachedBorderWidth,
                    BorderRadius.all(6), cachedBorderColor.withAlpha((int) (cachedBorderColor.getAlpha() * cachedBorderOpacity)));
        }

        // Clipping keeps the logo and text inside the element's bounds while the width is
        // changing. Every push here is matched by the pop at the end of this method.
        ScissorUtils.push(context.method_51448(), x, y, width, height);

        float logoX = x + 8;
        float logoY = y + 1;
        float textX = logoX + 32 + 8;
        float textY = y + 9;

        RenderSystem.setShaderTexture(0, LOGO);
        context.drawTexture(LOGO, logoX, logoY, 32, 32, Colors.WHITE.withAlpha(alpha));

        String name = "FunVisuals";
        context.drawText(boldFont, name, textX, textY, Colors.WHITE.withAlpha(alpha));

        String pingText = (int) pingAnimation.getValue() + " ms";
        String fpsText = (int) fpsAnimation.getValue() + " fps";

        float pingWidth = regularFont.width(pingText);
        float separatorWidth = regularFont.width(" | ");

        // The readout line is placed below the title, offset by the title font height plus the
        // regular font height, with small fixed adjustments.
        float bottomY = textY + boldFont.height() - 5 + regularFont.height() + 4;

        ColorRGBA pingColor = getPingColor();
        ColorRGBA fpsColor = getFpsColor();

        context.drawText(regularFont, pingText, textX, bottomY,
                pingColor.withAlpha((int)alpha));

        // Each segment starts at the summed widths of the segments before it, matching the width
        // measured in update, so the three pieces read as one line.
        context.drawText(regularFont, " | ", textX + pingWidth, bottomY,
                new ColorRGBA(120f, 120f, 120f, (int)alpha));

        context.drawText(regularFont, fpsText, textX + pingWidth + separatorWidth, bottomY,
                fpsColor.withAlpha((int)alpha));

        ScissorUtils.pop();
    }


    private int getCurrentPing() {
        // Ping is 0 when either of the two client fields checked is null, or when no entry is
        // found for this client's own id.
        if (mc.field_1724 == null || mc.method_1562() == null) return 0;

        class_640 entry = mc.method_1562().method_2871(mc.field_1724.method_5667());

        return entry != null ? entry.method_2959() : 0;
    }

    public BooleanSetting getBorderEnabled() {
        return borderEnabled;
    }

    public ColorSetting getBorderColor() {
        return borderColor;
    }

    public SliderSetting getBorderWidth() {
        return borderWidth;
    }

    public SliderSetting getBorderOpacity() {
        return borderOpacity;
    }
}
