/*
 * Extends the host draw context with float-coordinate drawing. Text goes through the host's text
 * call under a pushed scale, rects and textures go through DrawUtils, and rounded shapes use one
 * perimeter generator. outline turns a box and corner radii into a closed point list. fill draws
 * that list around its centroid, and ring joins two equal-length lists with quads, which gives
 * borders and shadows.
 */
package eu.obdalor.systems.framework.draw;

import com.mojang.blaze3d.systems.RenderSystem;

import eu.obdalor.utils.render.DrawUtils;
import eu.obdalor.utils.render.border.BorderRadius;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.text.msdf.Font;

import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_332;
import net.minecraft.class_4587;

import org.joml.Matrix4f;

/**
 * Draws immediately in the space of method_51448(), so geometry reaches the host before a
 * ScissorUtils.pop.
 */
public class UIContext extends class_332 {
    private static final int CORNER_SEGMENTS = 8;
    /**
     * Scales the tint alpha in drawBlurredRect, so an alpha of 200 is drawn as 20.
     */
    private static final float BLUR_OPACITY = 0.1f;

    protected UIContext(class_332 context) {
        super(context);
    }

    public float getMouseX() {
        return (float) (client.field_1729.method_1603() / client.method_22683().method_4495());
    }

    public float getMouseY() {
        return (float) (client.field_1729.method_1604() / client.method_22683().method_4495());
    }

    public void drawText(Font font, String text, float x, float y, ColorRGBA color) {
        int argb = color.getRGB();
        // Fully transparent colour or empty text draws nothing and skips the matrix push.
        if (argb >>> 24 == 0 || text.isEmpty()) return;
        class_4587 matrices = method_51448();
        matrices.method_22903();
        matrices.method_46416(x, y, 0);
        // Scaling after the translate leaves x and y unscaled while the glyphs resize. With scale
        // 0.5, text at x 10 still starts at 10 and is half size.
        matrices.method_22905(font.scale(), font.scale(), 1);
        method_51433(client.field_1772, text, 0, 0, argb, false);
        matrices.method_22909();
    }

    public void drawCenteredText(Font font, String text, float centerX, float y, ColorRGBA color) {
        drawText(font, text, centerX - font.width(text) / 2, y, color);
    }

    // Text past fadeStart * maxWidth is drawn at half alpha; text past fadeEnd * maxWidth is cut.
    public void drawFadeoutText(Font font, String text, float x, float y, ColorRGBA color, float fadeStart, float fadeEnd, float maxWidth) {
        int end = fit(font, text, maxWidth * fadeEnd);
        if (end == text.length()) {
            drawText(font, text, x, y, color);
            return;
        }
        // Clamped to end so the faded part never starts past the cut, e.g. when fadeStart exceeds
        // fadeEnd.
        int solid = Math.min(fit(font, text, maxWidth * fadeStart), end);
        drawText(font, text.substring(0, solid), x, y, color);
        // Starts at the measured width of the solid prefix, so the two pieces join without a gap.
        drawText(font, text.substring(solid, end), x + font.width(text.substring(0, solid)), y, color.withAlpha(color.getAlpha() / 2));
    }

    /**
     * Counts leading characters while each longer prefix still fits and stops at the first that
     * does not. Empty text, or a width below the first character, gives 0.
     */
    private static int fit(Font font, String text, float width) {
        int n = 0;
        while (n < text.length() && font.width(text.substring(0, n + 1)) <= width) n++;
        return n;
    }

    public void drawRect(float x, float y, float width, float height, ColorRGBA color) {
        DrawUtils.drawRect(method_51448(), x, y, width, height, color);
    }

    public void drawRoundedRect(float x, float y, float width, float height, BorderRadius radius, ColorRGBA color) {
        fill(outline(x, y, width, height, radius, 0, 2), color);
    }

    public void drawSquircle(float x, float y, float width, float height, float smoothness, BorderRadius radius, ColorRGBA color) {
        fill(outline(x, y, width, height, radius, 0, Math.max(smoothness, 2)), color);
    }

    public void drawBlurredRect(float x, float y, float width, float height, float blurRadius, float quality, BorderRadius radius, ColorRGBA tint) {
        drawRoundedRect(x, y, width, height, radius, tint.withAlpha(tint.getAlpha() * BLUR_OPACITY));
    }

    public void drawRoundedBorder(float x, float y, float width, float height, float thickness, BorderRadius radius, ColorRGBA color) {
        // The band lies between the shape and the same shape shrunk by thickness, so it stays
        // inside the given bounds. The inner radii shrink too, clamped at 0.
        ring(outline(x, y, width, height, radius, -thickness, 2), outline(x, y, width, height, radius, 0, 2), color.getRGB(), color.getRGB());
    }

    // The shape is filled and fades out to nothing over softness pixels around it.
    public void drawShadow(float x, float y, float width, float height, float softness, BorderRadius radius, ColorRGBA color) {
        float[] inner = outline(x, y, width, height, radius, 0, 2);
        fill(inner, color);
        // The outer colour keeps the RGB with zero alpha, so the band fades from full colour at
        // the edge to transparent softness pixels out.
        ring(inner, outline(x, y, width, height, radius, softness, 2), color.getRGB(), color.getRGB() & 0xFFFFFF);
    }

    public void drawTexture(class_2960 texture, float x, float y, float width, float height, ColorRGBA tint) {
        if (tint.getRGB() >>> 24 == 0) return;
        DrawUtils.drawSetup();
        DrawUtils.drawImage(method_51448(), texture, x, y, 0, width, height, tint);
        DrawUtils.drawEnd();
    }

    // Perimeter points, clockwise from the top-left corner, of the rectangle grown by grow on every
    // side; each corner is a superellipse quarter of the given exponent (2 is a circle).
    private static float[] outline(float x, float y, float width, float height, BorderRadius radius, float grow, float exponent) {
        x -= grow;
        y -= grow;
        width += 2 * grow;
        height += 2 * grow;
        float max = Math.max(0, Math.min(width, height) / 2);
        float[] radii = {radius.getTopLeft(), radius.getTopRight(), radius.getBottomRight(), radius.getBottomLeft()};
        float[] points = new float[8 * (CORNER_SEGMENTS + 1)];
        int i = 0;
        for (int c = 0; c < 4; c++) {
            // Adding grow keeps the corner concentric with the ungrown one, so radius 6 grown by 3
            // becomes 9.
            float r = Math.max(0, Math.min(radii[c] + grow, max));
            float cx = c == 0 || c == 3 ? x + r : x + width - r, cy = c < 2 ? y + r : y + height - r;
            for (int s = 0; s <= CORNER_SEGMENTS; s++) {
                // Corner c sweeps a quarter turn from pi(1 + c/2). Corner 0 turns from pointing
                // left to pointing up, which with y growing downward traces the top-left corner
                // clockwise.
                double a = Math.PI * (1 + c / 2.0 + s / (2.0 * CORNER_SEGMENTS)), cos = Math.cos(a), sin = Math.sin(a);
                // The 2/exponent power pushes points toward the box corner as the exponent grows.
                // At 45 degrees a circle gives 0.707r per axis and exponent 4 about 0.841r.
                points[i++] = (float) (cx + r * Math.signum(cos) * Math.pow(Math.abs(cos), 2 / exponent));
                points[i++] = (float) (cy + r * Math.signum(sin) * Math.pow(Math.abs(sin), 2 / exponent));
            }
        }
        return points;
    }

    private void fill(float[] points, ColorRGBA color) {
        int argb = color.getRGB();
        if (argb >>> 24 == 0) return;
        Matrix4f m = method_51448().method_23760().method_23761();
        class_287 buffer = RenderSystem.renderThreadTesselator().method_60827(class_293.class_5596.field_27381, class_290.field_1576);
        float cx = 0, cy = 0;
        for (int i = 0; i < points.length; i += 2) {
            cx += points[i];
            cy += points[i + 1];
        }
        // The first vertex is the mean point: the sums over 36 points are divided by length/2,
        // which is 36. The loop below runs to i equal to length, so the modulo repeats the first
        // point and closes the shape.
        buffer.method_22918(m, cx * 2 / points.length, cy * 2 / points.length, 0).method_39415(argb);
        for (int i = 0; i <= points.length; i += 2) {
            buffer.method_22918(m, points[i % points.length], points[(i + 1) % points.length], 0).method_39415(argb);
        }
        DrawUtils.drawColored(buffer);
    }

    private void ring(float[] inner, float[] outer, int innerColor, int outerColor) {
        if ((innerColor | outerColor) >>> 24 == 0) return;
        Matrix4f m = method_51448().method_23760().method_23761();
        class_287 buffer = RenderSystem.renderThreadTesselator().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        for (int i = 0; i < inner.length; i += 2) {
            // Wraps to 0 on the last point so the band closes. Both lists come from outline, so
            // they have the same length.
            int j = (i + 2) % inner.length;
            buffer.method_22918(m, inner[i], inner[i + 1], 0).method_39415(innerColor);
            buffer.method_22918(m, outer[i], outer[i + 1], 0).method_39415(outerColor);
            buffer.method_22918(m, outer[j], outer[j + 1], 0).method_39415(outerColor);
            buffer.method_22918(m, inner[j], inner[j + 1], 0).method_39415(innerColor);
        }
        DrawUtils.drawColored(buffer);
    }
}
