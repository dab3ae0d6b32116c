package eu.obdalor.systems.module.impl.combat;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.Render3DEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.BooleanSetting;
import eu.obdalor.systems.module.setting.impl.ColorSetting;
import eu.obdalor.systems.module.setting.impl.ModeSetting;
import eu.obdalor.utils.render.UTL;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.threed.Draw3DUtils;

import lombok.Getter;

import net.minecraft.class_10142;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_9801;

@ModuleInfo(name = "FT Helper", category = ModuleCategory.COMBAT, enabledByDefault = false)
public class FTHelperModule extends BaseModule {

    @Getter
    private final BooleanSetting enabled = new BooleanSetting(this, "Включить").enable();

    @Getter
    private final ColorSetting boxColor = new ColorSetting(this, "Цвет бокса (трапка)")
            .color(new ColorRGBA(100f, 200f, 255f, 10f))
            .alpha(true);

    @Getter
    private final ColorSetting outlineColor = new ColorSetting(this, "Цвет контура (трапка)")
            .color(new ColorRGBA(255f, 255f, 255f, 255f))
            .alpha(true);

    @Getter
    private final ModeSetting boxMode = new ModeSetting(this, "Режим бокса");
    private final ModeSetting.Value filled = new ModeSetting.Value(boxMode, "Заливка").select();
    private final ModeSetting.Value outline = new ModeSetting.Value(boxMode, "Контур");
    private final ModeSetting.Value both = new ModeSetting.Value(boxMode, "Заливка+Контур");

    private static final ColorRGBA TRAPKA_PLAYER_FILL_COLOR = new ColorRGBA(0f, 255f, 0f, 10f);
    private static final ColorRGBA TRAPKA_PLAYER_OUTLINE_COLOR = new ColorRGBA(0f, 255f, 0f, 100f);

    private static final float DISORIENT_RADIUS = 10.0f;
    private static final int CIRCLE_SEGMENTS = 72;
    private static final float DISORIENT_HEIGHT = 0.1f;
    private static final float DUST_RADIUS = 10.0f;
    private static final int DUST_SEGMENTS = 72;

    private static final int DISORIENT_COLOR_INT = 0x1A00FF00;
    private static final int DISORIENT_OUTLINE_INT = 0xFF00FF00;

    private static final int DUST_COLOR_INT = 0x1AFFFFFF;
    private static final int DUST_OUTLINE_INT = 0xFFFFFFFF;

    private static final String STAR_SYMBOL = "★";
    private static final String TRAPKA_KEYWORD = "Трапка";
    private static final String DISORIENT_KEYWORD = "Дезориентация";
    private static final String DUST_KEYWORD = "Явная пыль";

    private final EventListener<Render3DEvent> onRender3D = event -> {
        if (!isEnabled() || !enabled.isEnabled()) return;

        if (mc.field_1687 == null || mc.field_1724 == null) return;

        class_1799 mainHand = mc.field_1724.method_6047();
        class_1799 offHand = mc.field_1724.method_6079();

        boolean hasTrapka = isTrapkaItem(mainHand) || isTrapkaItem(offHand);

        boolean hasDisorient = isDisorientItem(mainHand) || isDisorientItem(offHand);

        boolean hasDust = isDustItem(mainHand) || isDustItem(offHand);

        if (hasTrapka) {
            boolean hasPlayerInRadius = checkPlayersInTrapkaRadius();

            ColorRGBA currentFillColor = hasPlayerInRadius ? TRAPKA_PLAYER_FILL_COLOR : boxColor.getColor();
            ColorRGBA currentOutlineColor = hasPlayerInRadius ? TRAPKA_PLAYER_OUTLINE_COLOR : outlineColor.getColor();

            renderTrapkaBox(event, currentFillColor, currentOutlineColor);
        }

        if (hasDisorient) {
            renderDisorientRadius(event);
        }

        if (hasDust) {
            renderDustRadius(event);
        }
    };

    // True if any other player stands inside the trap area around the local player
    private boolean checkPlayersInTrapkaRadius() {
        if (mc.field_1724 == null || mc.field_1687 == null) return false;

        class_243 playerPos = mc.field_1724.method_19538();

        class_238 trapkaBox = new class_238(
                playerPos.field_1352 - 1.5, playerPos.field_1351 - 1.0, playerPos.field_1350 - 1.5,
                playerPos.field_1352 + 1.5, playerPos.field_1351 + 3.0, playerPos.field_1350 + 1.5
        );

        for (class_1657 player : mc.field_1687.method_18456()) {
            if (player == mc.field_1724) continue;

            if (trapkaBox.method_1006(player.method_19538())) {
                return true;
            }
        }
        return false;
    }

    private void renderTrapkaBox(Render3DEvent event, ColorRGBA fillColor, ColorRGBA outlineColor) {
        float tickDelta = event.getTickDelta();
        class_243 pos = UTL.getInterpolatedPos(
                new class_243(mc.field_1724.field_6014, mc.field_1724.field_6036, mc.field_1724.field_5969),
                new class_243(mc.field_1724.method_23317(), mc.field_1724.method_23318(), mc.field_1724.method_23321()),
                tickDelta
        );

        class_238 box = new class_238(-1.5, 0.01, -1.5, 1.5, 4.0, 1.5);
        renderBox(event.getMatrices(), pos, box, fillColor, outlineColor);
    }

    private void renderDisorientRadius(Render3DEvent event) {
        float tickDelta = event.getTickDelta();
        class_243 pos = UTL.getInterpolatedPos(
                new class_243(mc.field_1724.field_6014, mc.field_1724.field_6036, mc.field_1724.field_5969),
                new class_243(mc.field_1724.method_23317(), mc.field_1724.method_23318(), mc.field_1724.method_23321()),
                tickDelta
        );

        class_4184 camera = mc.field_1773.method_19418();
        class_243 cameraPos = camera.method_19326();

        class_4587 ms = event.getMatrices();
        ms.method_22903();

        ms.method_22904(
                pos.field_1352 - cameraPos.field_1352,
                pos.field_1351 - cameraPos.field_1351 + DISORIENT_HEIGHT,
                pos.field_1350 - cameraPos.field_1350
        );

        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);
        RenderSystem.enableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(class_10142.field_53876);

        renderFilledCircle(ms, DISORIENT_RADIUS, CIRCLE_SEGMENTS, DISORIENT_COLOR_INT);
        renderCircleOutline(ms, DISORIENT_RADIUS, CIRCLE_SEGMENTS, DISORIENT_OUTLINE_INT);

        ms.method_22909();
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    private void renderDustRadius(Render3DEvent event) {
        float tickDelta = event.getTickDelta();
        class_243 pos = UTL.getInterpolatedPos(
                new class_243(mc.field_1724.field_6014, mc.field_1724.field_6036, mc.field_1724.field_5969),
                new class_243(mc.field_1724.method_23317(), mc.field_1724.method_23318(), mc.field_1724.method_23321()),
                tickDelta
        );

        class_4184 camera = mc.field_1773.method_19418();
        class_243 cameraPos = camera.method_19326();

        class_4587 ms = event.getMatrices();
        ms.method_22903();

        ms.method_22904(
                pos.field_1352 - cameraPos.field_1352,
                pos.field_1351 - cameraPos.field_1351 + DISORIENT_HEIGHT,
                pos.field_1350 - cameraPos.field_1350
        );

        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);
        RenderSystem.enableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(class_10142.field_53876);

        renderFilledCircle(ms, DUST_RADIUS, DUST_SEGMENTS, DUST_COLOR_INT);
        renderCircleOutline(ms, DUST_RADIUS, DUST_SEGMENTS, DUST_OUTLINE_INT);

        ms.method_22909();
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    private void renderFilledCircle(class_4587 ms, float radius, int segments, int color) {
        class_287 buffer = RenderSystem.renderThreadTesselator()
                .method_60827(class_293.class_5596.field_27381, class_290.field_1576);

        // unpack ARGB
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int a = (color >> 24) & 0xFF;

        buffer.method_22918(ms.method_23760().method_23761(), 0f, 0f, 0f)
                .method_1336(r, g, b, a);

        for (int i = 0; i <= segments; i++) {
            double angle = 2.0 * Math.PI * i / segments;
            double x = Math.sin(angle) * radius;
            double z = Math.cos(angle) * radius;
            buffer.method_22918(ms.method_23760().method_23761(), (float) x, 0f, (float) z)
                    .method_1336(r, g, b, a);
        }

        class_9801 builtBuffer = buffer.method_60794();
        if (builtBuffer != null) {
            class_286.method_43433(builtBuffer);
        }
    }

    private void renderCircleOutline(class_4587 ms, float radius, int segments, int color) {
        class_287 buffer = RenderSystem.renderThreadTesselator()
                .method_60827(class_293.class_5596.field_29345, class_290.field_1576);

        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int a = (color >> 24) & 0xFF;

        for (int i = 0; i <= segments; i++) {
            double angle = 2.0 * Math.PI * i / segments;
            double x = Math.sin(angle) * radius;
            double z = Math.cos(angle) * radius;
            buffer.method_22918(ms.method_23760().method_23761(), (float) x, 0f, (float) z)
                    .method_1336(r, g, b, a);
        }

        class_9801 builtBuffer = buffer.method_60794();
        if (builtBuffer != null) {
            class_286.method_43433(builtBuffer);
        }
    }

    private void renderBox(class_4587 ms, class_243 playerPos, class_238 box, ColorRGBA fillColor, ColorRGBA outlineColor) {
        class_4184 camera = mc.field_1773.method_19418();
        class_243 cameraPos = camera.method_19326();

        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
        RenderSystem.enableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(class_10142.field_53876);

        boolean renderFilled = filled.isSelected() || both.isSelected();
        boolean renderOutline = outline.isSelected() || both.isSelected();

        ms.method_22903();
        ms.method_22904(
                playerPos.field_1352 - cameraPos.field_1352,
                playerPos.field_1351 - cameraPos.field_1351,
                playerPos.field_1350 - cameraPos.field_1350
        );

        if (renderOutline) {
            class_287 lineBuffer = RenderSystem.renderThreadTesselator()
                    .method_60827(class_293.class_5596.field_29344, class_290.field_1576);
            Draw3DUtils.renderOutlinedBox(ms, lineBuffer, box, outlineColor);
            class_9801 builtLinesBuffer = lineBuffer.method_60794();
            if (builtLinesBuffer != null) {
                class_286.method_43433(builtLinesBuffer);
            }
        }

        if (renderFilled) {
            class_287 quadBuffer = RenderSystem.renderThreadTesselator()
                    .method_60827(class_293.class_5596.field_27382, class_290.field_1576);
            Draw3DUtils.renderFilledBoxQuads(ms, quadBuffer, box, fillColor);
            class_9801 builtQuadBuffer = quadBuffer.method_60794();
            if (builtQuadBuffer != null) {
                class_286.method_43433(builtQuadBuffer);
            }
        }

        ms.method_22909();

        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    private boolean isTrapkaItem(class_1799 stack) {
        if (stack.method_7960() || stack.method_7909() != class_1802.field_22021) {
            return false;
        }

        try {
            String name = stack.method_7964().getString();
            return name.contains(STAR_SYMBOL) && name.contains(TRAPKA_KEYWORD);
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isDisorientItem(class_1799 stack) {
        if (stack.method_7960() || stack.method_7909() != class_1802.field_8449) {
            return false;
        }

        try {
            String name = stack.method_7964().getString();
            return name.contains(STAR_SYMBOL) && name.contains(DISORIENT_KEYWORD);
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isDustItem(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }

        try {
            String name = stack.method_7964().getString();
            return name.contains(STAR_SYMBOL) && name.contains(DUST_KEYWORD);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void initSettings() {
        setDescription("§7Показывает радиус донат-предметов на сервере FunTime.");
    }

    @Override
    public void onEnable() {
        super.onEnable();
        Umbrella.getInstance().getEventManager().subscribe(this);
    }

    @Override
    public void onDisable() {
        super.onDisable();
        Umbrella.getInstance().getEventManager().unsubscribe(this);
    }
}
