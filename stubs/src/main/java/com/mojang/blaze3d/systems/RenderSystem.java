// Stand-in for the game's RenderSystem (render state kept in fields; nothing reaches a GPU).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import net.minecraft.class_10156;
import net.minecraft.class_289;
import net.minecraft.class_2960;
import net.minecraft.class_9958;
import org.joml.Matrix4f;

public final class RenderSystem {
    public static boolean blend, depthTest, cull = true, depthMask = true;
    public static float lineWidth = 1;
    public static GlStateManager.class_4535 srcFactor = GlStateManager.class_4535.ONE;
    public static GlStateManager.class_4534 dstFactor = GlStateManager.class_4534.ZERO;
    public static class_10156 shader;
    public static final Object[] shaderTextures = new Object[12];
    public static int[] scissorBox;
    private static class_9958 fog = new class_9958(0, 0, 0);
    private static Matrix4f projection = new Matrix4f();

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);
    }

    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) {
        srcFactor = src;
        dstFactor = dst;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void lineWidth(float width) {
        lineWidth = width;
    }

    /**
     * The game also switches on the OpenGL scissor test here; this stub only stores the box, and
     * disableScissor sets it to null.
     */
    public static void enableScissor(int x, int y, int width, int height) {
        scissorBox = new int[]{x, y, width, height};
    }

    public static void disableScissor() {
        scissorBox = null;
    }

    /**
     * The game's setShader loads and returns the program for the key; this stub only records the
     * key and returns nothing.
     */
    public static void setShader(class_10156 key) {
        shader = key;
    }

    public static class_289 renderThreadTesselator() {
        return class_289.method_1348();
    }

    public static void setShaderTexture(int unit, class_2960 id) {
        shaderTextures[unit] = id;
    }

    public static void setShaderTexture(int unit, int glId) {
        shaderTextures[unit] = glId;
    }

    public static void setShaderFog(class_9958 value) {
        fog = value;
    }

    public static class_9958 getShaderFog() {
        return fog;
    }

    public static void setProjectionMatrix(Matrix4f matrix) {
        projection = matrix;
    }

    public static Matrix4f getProjectionMatrix() {
        return projection;
    }
}
