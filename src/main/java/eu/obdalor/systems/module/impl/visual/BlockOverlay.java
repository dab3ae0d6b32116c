/*
 * Draws a highlight over the block the player looks at on each 3D render event: an outline, a
 * translucent fill with drifting textured star sprites, or both, depending on the mode setting.
 * The render listener casts a ray from the player and checks reach and the block state. It then
 * moves the matrix stack to the block, relative to the camera, and passes the block shape's box to
 * the render helpers. The star list is shared state: it is rebuilt only when the targeted position
 * changes, and each star is advanced once per frame, so drift speed follows frame rate. onEnable
 * subscribes the module to the event manager and onDisable unsubscribes it.
 */
package eu.obdalor.systems.module.impl.visual;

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
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.threed.Draw3DUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lombok.Getter;

import net.minecraft.class_10142;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_746;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

@ModuleInfo(name = "Block Overlay", category = ModuleCategory.VISUALS)
public class BlockOverlay extends BaseModule {
    /**
     * The listener checks this switch together with the module's own enabled state; both must be
     * on before anything is drawn.
     */
    @Getter
    private final BooleanSetting enabled = new BooleanSetting(this, "Включить").enable();

    /**
     * Bound to texture unit 0 for the star sprites before the star quads are drawn.
     */
    private static final class_2960 STAR_TEXTURE = Umbrella.id("textures/bloom.png");

    /**
     * Before use, this color is copied into a new ColorRGBA whose alpha is truncated to an int.
     */
    @Getter
    private final ColorSetting outlineColor = new ColorSetting(this, "Цвет обводки")
            .color(new ColorRGBA(255f, 255f, 255f, 200f))
            .alpha(true);

    /**
     * Handed to RenderSystem.lineWidth just before the outline buffer is built; allowed range is 1
     * to 5 in steps of 0.5.
     */
    @Getter
    private final SliderSetting lineWidth = new SliderSetting(this, "Толщина линии")
            .min(1.0f).max(5.0f).currentValue(2.0f).step(0.5f);

    @Getter
    private final ModeSetting overlayMode = new ModeSetting(this, "Режим");

    /**
     * Selected by default. The listener tests the three modes in this order, and if none is
     * selected it draws nothing.
     */
    private final ModeSetting.Value outlineOnly = new ModeSetting.Value(overlayMode, "Только контур").select();
    private final ModeSetting.Value filledOnly = new ModeSetting.Value(overlayMode, "Только заливка");
    private final ModeSetting.Value both = new ModeSetting.Value(overlayMode, "Контур + Заливка");

    /**
     * Gives the fill color directly, and the star tint after each channel is scaled by 1.4 and
     * clamped to 1.
     */
    @Getter
    private final ColorSetting nebulaColor = new ColorSetting(this, "Цвет небулы")
            .color(new ColorRGBA(100f, 100f, 255f, 180f))
            .alpha(true);

    /**
     * Multiplies only the fill alpha; it has no effect on the stars or the outline.
     */
    @Getter
    private final SliderSetting fillOpacity = new SliderSetting(this, "Прозрачность заливки")
            .min(0.0f).max(1.0f).currentValue(0.5f).step(0.05f);

    /**
     * Another multiplier on the fill alpha. With the defaults, the top face alpha is 180/255 × 0.5
     * × 0.3 ≈ 0.106, and the bottom face gets 0.3 of that, ≈ 0.032.
     */
    @Getter
    private final SliderSetting nebulaIntensity = new SliderSetting(this, "Интенсивность")
            .min(0.1f).max(1.0f).currentValue(0.3f).step(0.05f);

    /**
     * Number of stars created for each new target, each placed on a random one of the six faces.
     */
    private static final int STAR_COUNT = 60;

    /**
     * Base sprite edge length; each star gets 0.7 to 1.3 times this, so 0.035 to 0.065.
     */
    private static final float STAR_SIZE = 0.05f;

    /**
     * Emptied and refilled by generateStars, and mutated in place by Star.update each frame.
     */
    private List<Star> currentStars = new ArrayList<>();
    /**
     * Null means no current target, so the next hit rebuilds the stars, even for the same block as
     * before.
     */
    private class_2338 lastBlockPos = null;
    private final Random random = new Random();

    @Override
    public void initSettings() {
        setDescription("§7Красивая подсветка блоков с эффектом звёздной небулы.");
    }

    /**
     * Set while a block is being highlighted and cleared otherwise; onEnable also resets it.
     */
    private boolean hasTarget = false;

    /**
     * Reads the hit result held in mc.field_1765 and returns true only when its type is
     * field_1331; a null result gives false.
     */
    private boolean isAimingAtEntity() {
        if (mc.field_1765 == null) {
            return false;
        }

        return mc.field_1765.method_17783() == class_239.class_240.field_1331;
    }

    private final EventListener<Render3DEvent> onRender3D = event -> {
        if (!isEnabled() || !enabled.isEnabled()) return;
        if (mc.field_1687 == null || mc.field_1724 == null) return;

        // Clearing lastBlockPos here means the stars are rebuilt once the ray falls on a block
        // again.
        if (isAimingAtEntity()) {
            lastBlockPos = null;
            hasTarget = false;
            return;
        }

        class_746 player = mc.field_1724;
        // Casts a fresh ray to getReachDistance, using the event's tick delta so the ray follows
        // the player's position between ticks.
        class_239 hitResult = player.method_5745(getReachDistance(player), event.getTickDelta(), false);

        boolean hasBlockTarget = false;
        if (hitResult.method_17783() == class_239.class_240.field_1332) {
            class_3965 blockHit = (class_3965) hitResult;
            class_2338 blockPos = blockHit.method_17777();

            // Two extra filters: a distance check from the eyes to the block center, and skipping
            // any state whose method_26215 returns true.
            if (canPlayerReach(player, blockPos) && !mc.field_1687.method_8320(blockPos).method_26215()) {
                hasBlockTarget = true;

                // New stars only when the targeted block changes
                if (lastBlockPos == null || !lastBlockPos.equals(blockPos)) {
                    generateStars(blockPos);
                    lastBlockPos = blockPos;
                }

                // Stars move once per rendered frame, not per game tick.
                for (Star star : currentStars) {
                    star.update();
                }

                if (!hasTarget) {
                    hasTarget = true;
                }

                class_4184 camera = mc.field_1773.method_19418();
                class_243 cameraPos = camera.method_19326();

                class_4587 ms = event.getMatrices();
                ms.method_22903();

                // Translates to the block's integer corner relative to the camera, so box
                // coordinates stay block-local. For example, a block at x = 10 seen from camera x
                // = 9.3 gives an offset of 0.7.
                double renderX = blockPos.method_10263() - cameraPos.field_1352;
                double renderY = blockPos.method_10264() - cameraPos.field_1351;
                double renderZ = blockPos.method_10260() - cameraPos.field_1350;
                ms.method_22904(renderX, renderY, renderZ);

                // The shape is in block-local units, so for a full cube method_1107 gives a box
                // from 0 to 1 on each axis.
                class_265 shape = mc.field_1687.method_8320(blockPos).method_26218(mc.field_1687, blockPos);
                class_238 box = shape.method_1107();

                float opacity = fillOpacity.getCurrentValue();
                ColorRGBA outlineRGBA = outlineColor.getColor();
                ColorRGBA finalOutlineRGBA = new ColorRGBA(
                        outlineRGBA.getRed(),
                        outlineRGBA.getGreen(),
                        outlineRGBA.getBlue(),
                        (int) outlineRGBA.getAlpha()
                );

                // With depth testing off, the highlight shows through other geometry, and with
                // culling off, far faces stay visible. Both are restored after drawing.
                RenderSystem.disableDepthTest();
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                RenderSystem.disableCull();

                // In the combined mode, the outline is drawn last so it sits over the fill and
                // stars.
                if (outlineOnly.isSelected()) {
                    renderOutline(ms, box, finalOutlineRGBA);
                } else if (filledOnly.isSelected()) {
                    renderNebulaFill(ms, box, opacity);
                    renderStars(ms, box);
                } else if (both.isSelected()) {
                    renderNebulaFill(ms, box, opacity);
                    renderStars(ms, box);
                    renderOutline(ms, box, finalOutlineRGBA);
                }

                RenderSystem.enableDepthTest();
                RenderSystem.enableCull();
                RenderSystem.disableBlend();

                // Matches the push at the start of the branch; skipping it would leave the block
                // translation on the caller's stack.
                ms.method_22909();
            } else {
                lastBlockPos = null;
            }
        } else {
            lastBlockPos = null;
        }

        // hasTarget stays true only on frames where a block passed every check above.
        if (!hasBlockTarget && hasTarget) {
            hasTarget = false;
        }
    };

    /**
     * Replaces the star list with STAR_COUNT new stars. Each has a face from 0 to 5, u and v in
     * [0, 1), and speeds in [-0.00075, 0.00075) per frame.
     */
    private void generateStars(class_2338 blockPos) {
        currentStars.clear();
        for (int i = 0; i < STAR_COUNT; i++) {
            int face = random.nextInt(6);
            float u = random.nextFloat();
            float v = random.nextFloat();

            // Example: a random value of 0.5 gives 0.05 × (0.7 + 0.3) = 0.05.
            float size = STAR_SIZE * (0.7f + random.nextFloat() * 0.6f);
            float speedU = (random.nextFloat() - 0.5f) * 0.0015f;
            float speedV = (random.nextFloat() - 0.5f) * 0.0015f;

            currentStars.add(new Star(face, u, v, size, speedU, speedV));
        }
    }

    /**
     * Builds the fill as 24 vertices, four corners for each of six faces, in mode field_27382 with
     * format field_1576. The alpha is the color alpha times globalAlpha times nebulaIntensity,
     * shaded per face.
     */
    private void renderNebulaFill(class_4587 ms, class_238 box, float globalAlpha) {
        ColorRGBA nebula = nebulaColor.getColor();
        float r = nebula.getRed() / 255f;
        float g = nebula.getGreen() / 255f;
        float b = nebula.getBlue() / 255f;
        float a = (nebula.getAlpha() / 255f) * globalAlpha * nebulaIntensity.getCurrentValue();

        RenderSystem.setShader(class_10142.field_53876);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();

        class_289 tessellator = class_289.method_1348();
        // The shared tessellator buffer is submitted with class_286.method_43433 only when
        // method_60794 returns a non-null result.
        class_287 buffer = tessellator.method_60827(class_293.class_5596.field_27382, class_290.field_1576);

        // Taken once because this method never pushes or moves the stack.
        Matrix4f matrix = ms.method_23760().method_23761();

        float minX = (float) box.field_1323;
        float minY = (float) box.field_1322;
        float minZ = (float) box.field_1321;
        float maxX = (float) box.field_1320;
        float maxY = (float) box.field_1325;
        float maxZ = (float) box.field_1324;

        // Bottom face, faintest
        buffer.method_22918(matrix, minX, minY, minZ).method_22915(r, g, b, a * 0.3f);
        buffer.method_22918(matrix, maxX, minY, minZ).method_22915(r, g, b, a * 0.3f);
        buffer.method_22918(matrix, maxX, minY, maxZ).method_22915(r, g, b, a * 0.3f);
        buffer.method_22918(matrix, minX, minY, maxZ).method_22915(r, g, b, a * 0.3f);

        // Top face, full alpha
        buffer.method_22918(matrix, minX, maxY, minZ).method_22915(r, g, b, a);
        buffer.method_22918(matrix, maxX, maxY, minZ).method_22915(r, g, b, a);
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_22915(r, g, b, a);
        buffer.method_22918(matrix, minX, maxY, maxZ).method_22915(r, g, b, a);

        // Side faces, fading towards the bottom
        buffer.method_22918(matrix, minX, minY, minZ).method_22915(r, g, b, a * 0.5f);
        buffer.method_22918(matrix, maxX, minY, minZ).method_22915(r, g, b, a * 0.5f);
        buffer.method_22918(matrix, maxX, maxY, minZ).method_22915(r, g, b, a * 0.7f);
        buffer.method_22918(matrix, minX, maxY, minZ).method_22915(r, g, b, a * 0.7f);

        buffer.method_22918(matrix, minX, minY, maxZ).method_22915(r, g, b, a * 0.5f);
        buffer.method_22918(matrix, maxX, minY, maxZ).method_22915(r, g, b, a * 0.5f);
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_22915(r, g, b, a * 0.7f);
        buffer.method_22918(matrix, minX, maxY, maxZ).method_22915(r, g, b, a * 0.7f);

        buffer.method_22918(matrix, minX, minY, minZ).method_22915(r, g, b, a * 0.5f);
        buffer.method_22918(matrix, minX, minY, maxZ).method_22915(r, g, b, a * 0.5f);
        buffer.method_22918(matrix, minX, maxY, maxZ).method_22915(r, g, b, a * 0.7f);
        buffer.method_22918(matrix, minX, maxY, minZ).method_22915(r, g, b, a * 0.7f);

        buffer.method_22918(matrix, maxX, minY, minZ).method_22915(r, g, b, a * 0.5f);
        buffer.method_22918(matrix, maxX, minY, maxZ).method_22915(r, g, b, a * 0.5f);
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_22915(r, g, b, a * 0.7f);
        buffer.method_22918(matrix, maxX, maxY, minZ).method_22915(r, g, b, a * 0.7f);

        class_9801 builtBuffer = buffer.method_60794();
        if (builtBuffer != null) {
            class_286.method_43433(builtBuffer);
        }

        // Each helper enables blending and disables culling itself, because the previous helper
        // turns those states back on and off here.
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    /**
     * Tints the stars with the nebula color brightened by 1.4. The default (100, 100, 255) gives
     * about 0.549, 0.549 and 1.0, and alpha is fixed at 0.7.
     */
    private void renderStars(class_4587 ms, class_238 box) {
        ColorRGBA nebula = nebulaColor.getColor();
        float starR = Math.min(1.0f, nebula.getRed() / 255f * 1.4f);
        float starG = Math.min(1.0f, nebula.getGreen() / 255f * 1.4f);
        float starB = Math.min(1.0f, nebula.getBlue() / 255f * 1.4f);
        float starA = 0.7f;

        class_4184 camera = mc.field_1773.method_19418();

        RenderSystem.setShaderTexture(0, STAR_TEXTURE);
        RenderSystem.setShader(class_10142.field_53880);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();

        class_289 tessellator = class_289.method_1348();
        // Format field_1575 carries texture coordinates, which the textured shader set above needs
        // for the sprite.
        class_287 buffer = tessellator.method_60827(class_293.class_5596.field_27382, class_290.field_1575);

        float minX = (float) box.field_1323;
        float minY = (float) box.field_1322;
        float minZ = (float) box.field_1321;
        float maxX = (float) box.field_1320;
        float maxY = (float) box.field_1325;
        float maxZ = (float) box.field_1324;
        // Used to scale each star's face-local u and v to the real shape, which may be smaller
        // than a full cube.
        float boxWidth = maxX - minX;
        float boxHeight = maxY - minY;
        float boxDepth = maxZ - minZ;

        for (Star star : currentStars) {
            float size = star.size;
            float u = star.u;
            float v = star.v;

            float worldX, worldY, worldZ;

            // Map the star's face-local (u, v) onto the box surface
            switch (star.face) {
                // Faces 0 and 1 lie on the minY and maxY planes and span x and z. Faces 2 and 3
                // lie on the z planes. Face 4 and the default case, which covers 5, lie on the x
                // planes and use u for height.
                case 0 -> {
                    worldX = minX + u * boxWidth;
                    worldY = minY;
                    worldZ = minZ + v * boxDepth;
                }
                case 1 -> {
                    worldX = minX + u * boxWidth;
                    worldY = maxY;
                    worldZ = minZ + v * boxDepth;
                }
                case 2 -> {
                    worldX = minX + u * boxWidth;
                    worldY = minY + v * boxHeight;
                    worldZ = minZ;
                }
                case 3 -> {
                    worldX = minX + u * boxWidth;
                    worldY = minY + v * boxHeight;
                    worldZ = maxZ;
                }
                case 4 -> {
                    worldX = minX;
                    worldY = minY + u * boxHeight;
                    worldZ = minZ + v * boxDepth;
                }
                default -> {
                    worldX = maxX;
                    worldY = minY + u * boxHeight;
                    worldZ = minZ + v * boxDepth;
                }
            }

            // Billboard the quad towards the camera
            ms.method_22903();
            // Each star has its own push/pop, so its translation and the camera rotation from
            // method_23767 never carry over to the next star.
            ms.method_46416(worldX, worldY, worldZ);
            ms.method_22907(camera.method_23767());

            float halfSize = size / 2.0f;

            // Corners are centred on the surface point, with texture coordinates 0 to 1 so each
            // quad shows the whole texture.
            buffer.method_22918(ms.method_23760().method_23761(), -halfSize, -halfSize, 0)
                    .method_22913(0, 0)
                    .method_22915(starR, starG, starB, starA);

            buffer.method_22918(ms.method_23760().method_23761(), halfSize, -halfSize, 0)
                    .method_22913(1, 0)
                    .method_22915(starR, starG, starB, starA);

            buffer.method_22918(ms.method_23760().method_23761(), halfSize, halfSize, 0)
                    .method_22913(1, 1)
                    .method_22915(starR, starG, starB, starA);

            buffer.method_22918(ms.method_23760().method_23761(), -halfSize, halfSize, 0)
                    .method_22913(0, 1)
                    .method_22915(starR, starG, starB, starA);

            ms.method_22909();
        }

        // All stars go out in one draw after the loop.
        class_9801 builtBuffer = buffer.method_60794();
        if (builtBuffer != null) {
            class_286.method_43433(builtBuffer);
        }

        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    /**
     * Uses line mode field_29344; Draw3DUtils.renderOutlinedBox writes the box edges into the
     * buffer, and the width is set before building.
     */
    private void renderOutline(class_4587 ms, class_238 box, ColorRGBA color) {
        RenderSystem.setShader(class_10142.field_53876);
        float currentLineWidth = lineWidth.getCurrentValue();
        RenderSystem.lineWidth(currentLineWidth);
        RenderSystem.disableCull();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_60827(class_293.class_5596.field_29344, class_290.field_1576);

        Draw3DUtils.renderOutlinedBox(ms, buffer, box, color);

        class_9801 builtBuffer = buffer.method_60794();
        if (builtBuffer != null) {
            class_286.method_43433(builtBuffer);
        }

        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    private double getReachDistance(class_1657 player) {
        // 5.0 when method_7337 returns true, otherwise 4.5; both the ray length and canPlayerReach
        // use this value.
        return player.method_7337() ? 5.0D : 4.5D;
    }

    /**
     * Measures from the eye position to the block center, with 0.5 of slack. With reach 4.5, a
     * center 4.9 away passes because 4.9 ≤ 5.0, while 5.1 fails.
     */
    private boolean canPlayerReach(class_1657 player, class_2338 blockPos) {
        class_243 blockCenter = new class_243(blockPos.method_10263() + 0.5, blockPos.method_10264() + 0.5, blockPos.method_10260() + 0.5);
        class_243 eyePos = player.method_33571();
        double distance = eyePos.method_1022(blockCenter);
        double reach = getReachDistance(player);
        return distance <= reach + 0.5;
    }

    @Override
    public void onEnable() {
        super.onEnable();
        Umbrella.getInstance().getEventManager().subscribe(this);
        hasTarget = false;
    }

    @Override
    public void onDisable() {
        super.onDisable();
        Umbrella.getInstance().getEventManager().unsubscribe(this);
    }

    /**
     * A star's position is a point in its face's unit square; the renderer scales it to the box.
     */
    private static class Star {
        int face;
        float u, v;
        float size;
        float speedU, speedV;

        Star(int face, float u, float v, float size, float speedU, float speedV) {
            this.face = face;
            this.u = u;
            this.v = v;
            this.size = size;
            this.speedU = speedU;
            this.speedV = speedV;
        }

        /**
         * Example of the wrap: u = 0.9995 with speedU 0.0007 becomes 1.0002, which is over 1, so u
         * is reset to 0.
         */
        void update() {
            u += speedU;
            v += speedV;

            // Wrap around to the opposite edge of the face
            if (u < 0) u = 1;
            if (u > 1) u = 0;
            if (v < 0) v = 1;
            if (v > 1) v = 0;
        }
    }
}
