package eu.obdalor.systems.module.impl.visual;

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
import eu.obdalor.systems.module.setting.impl.SliderSetting;
import eu.obdalor.utils.render.UTL;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.threed.Draw3DUtils;

import java.util.List;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.experimental.FieldDefaults;

import net.minecraft.class_10142;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_9801;

@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
@ModuleInfo(
        name = "Player Boxes",
        category = ModuleCategory.VISUALS
)
public class PlayerBoxes extends BaseModule {

    @Getter
    BooleanSetting enabled = new BooleanSetting(this, "Включить")
            .enable();

    @Getter
    ColorSetting boxColor = new ColorSetting(this, "Цвет бокса")
            .color(new ColorRGBA(255.0F, 100.0F, 100.0F, 150.0F))
            .alpha(true);

    @Getter
    ColorSetting outlineColor = new ColorSetting(this, "Цвет контура")
            .color(new ColorRGBA(255.0F, 255.0F, 255.0F, 255.0F))
            .alpha(true);

    @Getter
    ModeSetting boxMode = new ModeSetting(this, "Режим");
    ModeSetting.Value filled = new ModeSetting.Value(boxMode, "Заливка").select();
    ModeSetting.Value outline = new ModeSetting.Value(boxMode, "Контур");
    ModeSetting.Value both = new ModeSetting.Value(boxMode, "Заливка+Контур");

    @Getter
    BooleanSetting onlyOnTarget = new BooleanSetting(this, "Только при наведении");

    @Getter
    SliderSetting renderDistance = new SliderSetting(this, "Дистанция")
            .min(10.0F).max(200.0F).currentValue(50.0F).step(5.0F);

    @Getter
    BooleanSetting showSelf = new BooleanSetting(this, "Показывать себя");

    @Override
    public void onEnable() {
        super.onEnable();
        Umbrella.getInstance().getEventManager().subscribe(this);
    }

    private boolean shouldRenderPlayer(class_1657 player) {
        if (player == mc.field_1724 && !showSelf.isEnabled()) return false;
        if (mc.field_1724.method_5739(player) > renderDistance.getCurrentValue()) return false;
        if (onlyOnTarget.isEnabled() && mc.field_1692 != player) return false;
        return true;
    }

    @Override
    public void initSettings() {
        setDescription("§7Рисует 3D хитбоксы игроков. Не работает на инвизок.");
    }

    private final EventListener<Render3DEvent> onRender3D = event -> {
        if (!isEnabled() || !enabled.isEnabled()) return;
        if (mc.field_1687 == null || mc.field_1724 == null) return;

        class_4587 matrices = event.getMatrices();
        float tickDelta = event.getTickDelta();
        class_4184 camera = mc.field_1773.method_19418();
        class_243 cameraPos = camera.method_19326();

        List<class_742> players = mc.field_1687.method_18456().stream()
                .filter(this::shouldRenderPlayer)
                .filter(p -> !p.method_5767())
                .collect(Collectors.toList());

        if (players.isEmpty()) return;

        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
        RenderSystem.enableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(class_10142.field_53876);

        class_287 lineBuffer = RenderSystem.renderThreadTesselator().method_60827(
                class_293.class_5596.field_29344,
                class_290.field_1576
        );

        for (class_742 player : players) {
            class_243 interpolatedPos = UTL.getInterpolatedPos(
                    new class_243(player.field_6014, player.field_6036, player.field_5969),
                    new class_243(player.method_23317(), player.method_23318(), player.method_23321()),
                    tickDelta
            );

            matrices.method_22903();
            matrices.method_22904(
                    interpolatedPos.field_1352 - cameraPos.field_1352,
                    interpolatedPos.field_1351 - cameraPos.field_1351,
                    interpolatedPos.field_1350 - cameraPos.field_1350
            );

            class_238 box = new class_238(
                    -player.method_17681() / 2.0F, 0, -player.method_17681() / 2.0F,
                    player.method_17681() / 2.0F, player.method_17682(), player.method_17681() / 2.0F
            );

            ColorRGBA outlineRGBA = outlineColor.getColor();

            if (outline.isSelected() || both.isSelected()) {
                Draw3DUtils.renderOutlinedBox(matrices, lineBuffer, box, outlineRGBA);
            }

            matrices.method_22909();
        }

        class_9801 builtLinesBuffer = lineBuffer.method_60794();
        if (builtLinesBuffer != null) {
            class_286.method_43433(builtLinesBuffer);
        }

        if (filled.isSelected() || both.isSelected()) {
            RenderSystem.setShader(class_10142.field_53876);
            class_287 quadBuffer = RenderSystem.renderThreadTesselator().method_60827(
                    class_293.class_5596.field_27382,
                    class_290.field_1576
            );

            for (class_742 player : players) {
                class_243 interpolatedPos = UTL.getInterpolatedPos(
                        new class_243(player.field_6014, player.field_6036, player.field_5969),
                        new class_243(player.method_23317(), player.method_23318(), player.method_23321()),
                        tickDelta
                );

                matrices.method_22903();
                matrices.method_22904(
                        interpolatedPos.field_1352 - cameraPos.field_1352,
                        interpolatedPos.field_1351 - cameraPos.field_1351,
                        interpolatedPos.field_1350 - cameraPos.field_1350
                );

                class_238 box = new class_238(
                        -player.method_17681() / 2.0F, 0, -player.method_17681() / 2.0F,
                        player.method_17681() / 2.0F, player.method_17682(), player.method_17681() / 2.0F
                );

                ColorRGBA fillRGBA = boxColor.getColor();
                Draw3DUtils.renderFilledBoxQuads(matrices, quadBuffer, box, fillRGBA);

                matrices.method_22909();
            }

            class_9801 builtQuadBuffer = quadBuffer.method_60794();
            if (builtQuadBuffer != null) {
                class_286.method_43433(builtQuadBuffer);
            }
        }

        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    };

    @Override
    public void onDisable() {
        super.onDisable();
        Umbrella.getInstance().getEventManager().unsubscribe(this);
    }
}
