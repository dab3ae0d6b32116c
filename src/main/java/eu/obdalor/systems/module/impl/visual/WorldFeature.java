/*
 * Spawns and animates a cloud of particles around the player and draws them each frame, either as
 * camera-facing images or as tumbling 3D shapes. tick() removes faded, expired particles, moves
 * the rest and refills the list up to the count slider. The Render3DEvent listener reads that same
 * shared list and places each particle between its previous and current position using the frame's
 * tick delta. The listener also updates each particle's fade animation from whether its timer has
 * passed its lifetime, and tick() drops a particle only once that fade reads zero after expiry. In
 * 3D mode a particle's type number picks cube, diamond or star geometry, and each render pass
 * keeps its matrix push/pop and buffer begin/build calls paired.
 */
package eu.obdalor.systems.module.impl.visual;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.Render3DEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.ColorSetting;
import eu.obdalor.systems.module.setting.impl.ModeSetting;
import eu.obdalor.systems.module.setting.impl.SelectSetting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;
import eu.obdalor.utils.math.Mth;
import eu.obdalor.utils.render.DrawUtils;
import eu.obdalor.utils.render.RenderUtils;
import eu.obdalor.utils.render.UTL;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.threed.Draw3DUtils;
import eu.obdalor.utils.time.Timer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10142;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

import org.joml.Quaternionf;

@ModuleInfo(name = "WorldFeature", category = ModuleCategory.VISUALS)
public class WorldFeature extends BaseModule {

    private final ModeSetting mainMode = new ModeSetting(this, "Режим");
    private final ModeSetting.Value mode3D = new ModeSetting.Value(mainMode, "3D").select();
    private final ModeSetting.Value mode2D = new ModeSetting.Value(mainMode, "2D");

    /**
     * Multi-choice list of 3D shapes, hidden unless 3D mode is selected. All three start selected,
     * and tick() picks among the selected ones when spawning; the chosen value becomes type 0 for
     * cube, 1 for diamond and 2 for star.
     */
    private final SelectSetting mode3dType = new SelectSetting(this, "Режим 3D", () -> !mode3D.isSelected()).min(1);
    private final SelectSetting.Value cube = new SelectSetting.Value(mode3dType, "Кубики").select();
    private final SelectSetting.Value diamond = new SelectSetting.Value(mode3dType, "Алмазы").select();
    private final SelectSetting.Value star = new SelectSetting.Value(mode3dType, "Звезда").select();

    /**
     * Image choice for 2D mode, hidden unless 2D is selected. The listener maps skull and heart to
     * their own textures and falls back to the bloom texture for anything else, bells included.
     */
    private final ModeSetting mode2dType = new ModeSetting(this, "Режим 2D", () -> !mode2D.isSelected());
    private final ModeSetting.Value skullPic = new ModeSetting.Value(mode2dType, "Черепок");
    private final ModeSetting.Value heartPic = new ModeSetting.Value(mode2dType, "Сердечко");
    private final ModeSetting.Value bellsPic = new ModeSetting.Value(mode2dType, "Бубенцы");

    private final ColorSetting color = new ColorSetting(this, "Цвет").color(Colors.ACCENT);
    /**
     * Read twice: at spawn it becomes Particle.size, and each frame it multiplies again. With 0.4
     * for both, a 3D shape is scaled by 0.16 and a 2D image is 4 × 0.4 × 0.4 = 0.64 units wide.
     */
    private final SliderSetting particleSize = new SliderSetting(this, "Размер частиц").min(0.1f).max(3f).currentValue(0.4f).step(0.05f);
    /**
     * Target population. tick() spawns until the list reaches it, but lowering it removes nothing
     * early; particles leave only after fading out.
     */
    private final SliderSetting particleCount = new SliderSetting(this, "Количество частиц").min(10).max(300).currentValue(100).step(5);

    /**
     * Shared state: tick() adds, moves and removes particles, while the render listener reads
     * positions and updates each fade animation.
     */
    private final List<Particle> particles = new ArrayList<>();
    // Its own tessellator, so the faces can be built while the lines buffer is still open.
    private final class_289 facesTessellator = new class_289();

    /**
     * Runs each frame with the event's matrix stack and tick delta. Drawing happens in up to three
     * passes: 2D images, one glow quad per particle batched together, then 3D shapes, each pass
     * resetting blend, cull and depth afterwards.
     */
    private final EventListener<Render3DEvent> on3DRender = event -> {
        var matrices = event.getMatrices();
        var camera = mc.field_1773.method_19418();
        var cameraPos = camera.method_19326();

        // Outer push, matched by the pop after the glow batch is drawn; every per-particle push
        // inside is popped before the next particle.
        matrices.method_22903();
        RenderSystem.enableBlend();
        // Additive blending (source alpha, one) makes overlapping particles brighten each other.
        // Depth writes are off, so translucent sprites still test against the world but never hide
        // one another.
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
        RenderSystem.enableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);

        // --- ОБЩИЕ РЕСУРСЫ ДЛЯ 2D ---
        var bloomTexture = Umbrella.id("textures/bloom.png");
        var skullTexture = Umbrella.id("textures/skull.png");
        var heartTexture = Umbrella.id("textures/heart.png");

        RenderSystem.setShaderTexture(0, bloomTexture);
        RenderSystem.setShader(class_10142.field_53880);
        // One batch for all glow quads, bound to the bloom texture; it stays open through the 2D
        // pass and is built only after the glow loop.
        var builder = RenderSystem.renderThreadTesselator().method_60827(class_293.class_5596.field_27382, class_290.field_1575);

        // Read once so every particle in this frame uses the same slider value.
        float currentSize = particleSize.getCurrentValue();


        if (mode2D.isSelected()) {
            var texture = bloomTexture;
            if (skullPic.isSelected()) texture = skullTexture;
            else if (heartPic.isSelected()) texture = heartTexture;
            else if (bellsPic.isSelected()) { texture = bloomTexture; }

            // Each 2D image is drawn straight away with its chosen texture rather than going into
            // the glow batch.
            for (Particle particle : particles) {
                // The fade animation is told whether the particle is still inside its lifetime;
                // tick() waits for it to reach zero after expiry before removing the particle.
                particle.alpha.update(!particle.timer.finished(particle.liveTicks));

                // Blends the last two tick positions by the frame's fraction of a tick, so
                // movement looks smooth between ticks.
                var pos = UTL.getInterpolatedPos(particle.prev, particle.pos, event.getTickDelta());

                float bigSize = 4.0f * currentSize * particle.size;

                matrices.method_22903();
                RenderUtils.prepareMatrices(matrices, pos);
                // Turning by the camera rotation makes the image face the viewer, with an extra
                // 180-degree turn added for this pass only.
                matrices.method_22907(camera.method_23767());
                matrices.method_22907(class_7833.field_40718.rotationDegrees(180));

                // Centred by offsetting half the size. Opacity is 40% of the fade value, so a fade
                // of 0.5 gives 255 × 0.5 × 0.4 = 51.
                DrawUtils.drawImage(matrices, texture, -bigSize / 2f, -bigSize / 2f, 0.0, bigSize, bigSize, color.getColor().withAlpha(255 * particle.alpha.getValue() * 0.4f));
                matrices.method_22909();
            }
        }

        // The glow runs in both modes, so 3D shapes also get a halo.
        if (mode3D.isSelected() || mode2D.isSelected())
        for (Particle particle : particles) {
            particle.alpha.update(!particle.timer.finished(particle.liveTicks));
            var pos = UTL.getInterpolatedPos(particle.prev, particle.pos, event.getTickDelta());

            // Glow is 1.5 times the 2D image size: with slider and particle size both 0.4 that is
            // 0.64 × 1.5 = 0.96 units, at 30% of the fade opacity.
            float glowSize = 4.0f * currentSize * particle.size * 1.5f;
            matrices.method_22903();
            RenderUtils.prepareMatrices(matrices, pos);
            matrices.method_22907(camera.method_23767());

            // Writes into the shared builder instead of drawing, so all halos go out together
            // below.
            DrawUtils.drawImage(matrices, builder, -glowSize / 2f, -glowSize / 2f, 0.0, glowSize, glowSize, color.getColor().withAlpha(255 * particle.alpha.getValue() * 0.3f));
            matrices.method_22909();
        }

        // --- ОТРИСОВКА СВЕЧЕНИЯ (Bloom) ---
        RenderSystem.setShaderTexture(0, bloomTexture);
        // Building yields null when the batch holds no vertices, for example before tick() has
        // spawned anything, so the draw is skipped then.
        var builtBuffer = builder.method_60794();
        if (builtBuffer != null) {
            class_286.method_43433(builtBuffer);
        }

        // Resets depth writes, culling and blending before the 3D pass sets its own state.
        RenderSystem.depthMask(true);
        RenderSystem.setShaderTexture(0, 0);
        RenderSystem.disableBlend();
        RenderSystem.enableCull();
        RenderSystem.disableDepthTest();
        matrices.method_22909();

      // Outlines and filled faces go into two buffers that are open at the same time, drawn with
      // an untextured shader.
      if (mode3D.isSelected()) {
          RenderSystem.enableBlend();
          RenderSystem.disableDepthTest();
          RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
          RenderSystem.enableDepthTest();
          RenderSystem.disableCull();
          RenderSystem.depthMask(false);
          RenderSystem.setShader(class_10142.field_53876);

          // Lines take two vertices per segment and faces three per triangle; drawLine and
          // drawFilledTriangle emit exactly those counts.
          var linesBuffer = RenderSystem.renderThreadTesselator()
                  .method_60827(class_293.class_5596.field_29344, class_290.field_1576);
          var facesBuffer = facesTessellator.method_60827(class_293.class_5596.field_27379, class_290.field_1576);
          for (Particle particle : particles) {
              particle.alpha.update(!particle.timer.finished(particle.liveTicks));

              var pos = UTL.getInterpolatedPos(particle.prev, particle.pos, event.getTickDelta());

              // Rotation is interpolated with the same helper as position, treating the three
              // angles as a vector.
              var rot = UTL.getInterpolatedPos(particle.prevRot, particle.rotate, event.getTickDelta());

              matrices.method_22903();

              // Translates by the particle position minus the camera position, so the shape is
              // placed relative to the viewer.
              matrices.method_61958(pos.method_1031(
                      -cameraPos.method_10216(),
                      -cameraPos.method_10214(),
                      -cameraPos.method_10215()
              ));
              // Applies X, Y and Z angles in radians; tick() keeps adding rotateMotion to them, so
              // each shape tumbles.
              matrices.method_22907(new Quaternionf().rotationXYZ((float) rot.field_1352, (float) rot.field_1351, (float) rot.field_1350));

              // Масштаб частицы
              matrices.method_22905(currentSize * particle.size, currentSize * particle.size, currentSize * particle.size);

              // Full fade value here; the cube's diagonals use 40% of it, and the diamond and star
              // helpers derive their own fill and line opacity.
              ColorRGBA particleColor = color.getColor().withAlpha(255 * particle.alpha.getValue());

              // Рендеринг: линии в этом же буфере, грани — в буфере треугольников
              if (cube.isSelected() && particle.type == 0) {
                  // Внутренние диагонали
                  Draw3DUtils.renderBoxInternalDiagonals(matrices, linesBuffer, new class_238(-0.5, -0.5, -0.5, 0.5, 0.5, 0.5), particleColor.withAlpha(particleColor.getAlpha() * 0.4f));
                  // Контур
                  Draw3DUtils.renderOutlinedBox(matrices, linesBuffer, new class_238(-0.5, -0.5, -0.5, 0.5, 0.5, 0.5), particleColor);
              } else if (diamond.isSelected() && particle.type == 1) {
                  // A particle is drawn only while its type's shape is still selected, so
                  // deselecting a shape hides existing particles of that type until they expire.
                  renderDiamond(matrices, linesBuffer, facesBuffer, particle.alpha.getValue(), color.getColor());
              } else if (star.isSelected() && particle.type == 2) {
                  renderStar(matrices, linesBuffer, facesBuffer, particle.alpha.getValue(), color.getColor());
              }
              matrices.method_22909();
          }
          // The faces buffer goes to DrawUtils.submit before the lines buffer is built and drawn.
          DrawUtils.submit(facesBuffer);
          var builtLines = linesBuffer.method_60794();
          if (builtLines != null) {
              class_286.method_43433(builtLines);
          }

          // Puts depth writes, blend function, culling and depth testing back to their defaults
          // after the 3D pass.
          RenderSystem.depthMask(true);
          RenderSystem.defaultBlendFunc();
          RenderSystem.enableCull();
          RenderSystem.enableDepthTest();
          RenderSystem.disableBlend();
      }
    };

    /**
     * Walks ten rim points every 36 degrees (π/5) in the X-Z plane, alternating outer radius 0.7
     * and inner radius 0.3. Example: i = 0 gives (0.7, 0) and i = 1 gives about (0.243, 0.176).
     * The fill is two fans, an apex at y 0.2 joined to a rim at y -0.1 and an apex at y -0.2
     * joined to a rim at y 0.1.
     */
    private void renderStar(class_4587 matrices, class_287 buffer, class_287 faces, float alpha, ColorRGBA color) {
        float outerRadius = 0.7f;
        float innerRadius = 0.3f;
        int points = 5;
        class_4587.class_4665 entry = matrices.method_23760();
        float fill = alpha * 0.4f;
        float line = alpha * 0.9f;

        // Twenty triangles, two per step; the last step's next angle is 2π with the outer radius,
        // landing back on the first point and closing the ring.
        for (int i = 0; i < points * 2; i++) {
            float angle = (float) (i * Math.PI / points);
            float nextAngle = (float) ((i + 1) * Math.PI / points);

            float r1 = (i % 2 == 0) ? outerRadius : innerRadius;
            float r2 = ((i + 1) % 2 == 0) ? outerRadius : innerRadius;

            float x1 = (float) (Math.cos(angle) * r1);
            float z1 = (float) (Math.sin(angle) * r1);
            float x2 = (float) (Math.cos(nextAngle) * r2);
            float z2 = (float) (Math.sin(nextAngle) * r2);

            drawFilledTriangle(faces, entry, new class_243(0, 0.2, 0), new class_243(x1, -0.1, z1), new class_243(x2, -0.1, z2), color, fill);
            drawFilledTriangle(faces, entry, new class_243(0, -0.2, 0), new class_243(x1, 0.1, z1), new class_243(x2, 0.1, z2), color, fill);
        }

        // Recomputes the same rim points for the outline. Each step draws a line from each apex to
        // the current point on the opposite level plus the rim edge to the next point on both
        // levels, forty segments in all.
        for (int i = 0; i < points * 2; i++) {
            float angle = (float) (i * Math.PI / points);
            float nextAngle = (float) ((i + 1) * Math.PI / points);
            float r1 = (i % 2 == 0) ? outerRadius : innerRadius;
            float r2 = ((i + 1) % 2 == 0) ? outerRadius : innerRadius;

            float x1 = (float) (Math.cos(angle) * r1);
            float z1 = (float) (Math.sin(angle) * r1);
            float x2 = (float) (Math.cos(nextAngle) * r2);
            float z2 = (float) (Math.sin(nextAngle) * r2);

            drawLine(buffer, entry, new class_243(0, 0.2, 0), new class_243(x1, -0.1, z1), color, line);
            drawLine(buffer, entry, new class_243(0, -0.2, 0), new class_243(x1, 0.1, z1), color, line);
            drawLine(buffer, entry, new class_243(x1, -0.1, z1), new class_243(x2, -0.1, z2), color, line);
            drawLine(buffer, entry, new class_243(x1, 0.1, z1), new class_243(x2, 0.1, z2), color, line);
        }
    }

    /**
     * Octahedron: apexes at y ±0.8 and four rim corners at (±0.6, 0, ±0.6) taken in order s1 to
     * s4, giving eight faces at 30% and twelve edges at 80% of the fade value.
     */
    private void renderDiamond(class_4587 matrices, class_287 buffer, class_287 faces, float alpha, ColorRGBA color) {
        class_243 top = new class_243(0, 0.8, 0);
        class_243 bot = new class_243(0, -0.8, 0);
        class_243 s1 = new class_243(0.6, 0, 0.6);
        class_243 s2 = new class_243(-0.6, 0, 0.6);
        class_243 s3 = new class_243(-0.6, 0, -0.6);
        class_243 s4 = new class_243(0.6, 0, -0.6);

        class_4587.class_4665 entry = matrices.method_23760();
        float fillAlpha = alpha * 0.3f;

        // Each face joins an apex to two neighbouring rim corners; the pair s4, s1 closes the
        // ring.
        drawFilledTriangle(faces, entry, top, s1, s2, color, fillAlpha);
        drawFilledTriangle(faces, entry, top, s2, s3, color, fillAlpha);
        drawFilledTriangle(faces, entry, top, s3, s4, color, fillAlpha);
        drawFilledTriangle(faces, entry, top, s4, s1, color, fillAlpha);

        drawFilledTriangle(faces, entry, bot, s1, s2, color, fillAlpha);
        drawFilledTriangle(faces, entry, bot, s2, s3, color, fillAlpha);
        drawFilledTriangle(faces, entry, bot, s3, s4, color, fillAlpha);
        drawFilledTriangle(faces, entry, bot, s4, s1, color, fillAlpha);

        float outlineAlpha = alpha * 0.8f;

        drawLine(buffer, entry, top, s1, color, outlineAlpha);
        drawLine(buffer, entry, top, s2, color, outlineAlpha);
        drawLine(buffer, entry, top, s3, color, outlineAlpha);
        drawLine(buffer, entry, top, s4, color, outlineAlpha);

        drawLine(buffer, entry, bot, s1, color, outlineAlpha);
        drawLine(buffer, entry, bot, s2, color, outlineAlpha);
        drawLine(buffer, entry, bot, s3, color, outlineAlpha);
        drawLine(buffer, entry, bot, s4, color, outlineAlpha);

        drawLine(buffer, entry, s1, s2, color, outlineAlpha);
        drawLine(buffer, entry, s2, s3, color, outlineAlpha);
        drawLine(buffer, entry, s3, s4, color, outlineAlpha);
        drawLine(buffer, entry, s4, s1, color, outlineAlpha);
    }

    /**
     * Emits three vertices sharing one packed color, using the matrix entry taken after the
     * caller's translate, rotate and scale. Alpha in 0 to 1 is scaled to 0 to 255 and truncated,
     * so 0.5 × 0.3 = 0.15 becomes 38.
     */
    private void drawFilledTriangle(class_287 buffer, class_4587.class_4665 entry, class_243 v1, class_243 v2, class_243 v3, ColorRGBA color, float alpha) {
        int col = color.withAlpha((int) (255 * alpha)).getRGB();
        buffer.method_56824(entry, (float) v1.field_1352, (float) v1.field_1351, (float) v1.field_1350).method_39415(col);
        buffer.method_56824(entry, (float) v2.field_1352, (float) v2.field_1351, (float) v2.field_1350).method_39415(col);
        buffer.method_56824(entry, (float) v3.field_1352, (float) v3.field_1351, (float) v3.field_1350).method_39415(col);
    }

    /**
     * Same color packing as drawFilledTriangle, but two vertices forming one segment in the lines
     * buffer.
     */
    private void drawLine(class_287 buffer, class_4587.class_4665 entry, class_243 v1, class_243 v2, ColorRGBA color, float alpha) {
        int col = color.withAlpha((int) (255 * alpha)).getRGB();
        buffer.method_56824(entry, (float) v1.field_1352, (float) v1.field_1351, (float) v1.field_1350).method_39415(col);
        buffer.method_56824(entry, (float) v2.field_1352, (float) v2.field_1351, (float) v2.field_1350).method_39415(col);
    }



    @Override
    public void initSettings() {
        setDescription("§7Красивые 2D и 3D партиклы.");
    }

    @Override
    public void tick() {
        // Removal needs both conditions, the timer past the lifetime and the fade reading exactly
        // 0, so a particle stays until its fade-out completes.
        particles.removeIf(p -> p.alpha.getValue() == 0.0F && p.timer.finished(p.liveTicks));

        // Advances the survivors before spawning, so new particles start unmoved with prev equal
        // to pos.
        for (Particle p : particles) p.tick();

        int pCount = (int) particleCount.getCurrentValue();
        float pSize = particleSize.getCurrentValue();

        while (particles.size() < pCount) {

            if (mode3D.isSelected()) {
                var selectedTypes = mode3dType.getSelectedValues();
                if (!selectedTypes.isEmpty()) {
                    // Math.random() is below 1, so the index stays within 0 to size - 1 and each
                    // selected shape is equally likely.
                    int randIndex = (int) (Math.random() * selectedTypes.size());
                    var selectedVal = selectedTypes.get(randIndex);

                    int pType = 0;
                    // These numbers must match the type checks in the 3D render pass.
                    if (selectedVal == diamond) pType = 1;
                    else if (selectedVal == star) pType = 2;

                    // Spawns within ±20 of the player's position horizontally and 0 to 5 above it,
                    // with sideways speed -1 to 1 and upward speed 0 to 2 before the constructor
                    // scales them by 0.04. Lifetime is 1500 to 4500.
                    particles.add(new Particle(
                            mc.field_1724.method_19538().method_1031(Mth.random(-20.0, 20.0), Mth.random(0.0, 5.0), Mth.random(-20.0, 20.0)),
                            class_243.field_1353,
                            new class_243(Mth.random(-1.0, 1.0), Mth.random(0.0, 2.0), Mth.random(-1.0, 1.0)),
                            new class_243(Mth.random(-1.0, 1.0), Mth.random(-1.0, 1.0), Mth.random(-1.0, 1.0)),
                            (long) Mth.random(1500.0, 4500.0),
                            pSize,
                            pType
                    ));
                }
            }
          else if (mode2D.isSelected()) {
                // 2D particles always get type 0 and a lifetime of 2000 to 3000, with the same
                // position and speed ranges as 3D.
                particles.add(new Particle(
                        mc.field_1724.method_19538().method_1031(Mth.random(-20.0, 20.0), Mth.random(0.0, 5.0), Mth.random(-20.0, 20.0)),
                        class_243.field_1353,
                        new class_243(Mth.random(-1.0, 1.0), Mth.random(0.0, 2.0), Mth.random(-1.0, 1.0)),
                        new class_243(Mth.random(-1.0, 1.0), Mth.random(-1.0, 1.0), Mth.random(-1.0, 1.0)),
                        2000L + (long) Mth.random(0.0, 1000.0),
                        pSize,
                        0
                ));
            }
        }
    }

    /**
     * Holds current and previous position and rotation for interpolation, their velocities, the
     * lifetime passed to the timer, the spawn-time size and the shape type. Only tick() changes
     * the movement fields.
     */
    static class Particle {
        class_243 prev;
        class_243 prevRot;
        class_243 pos;
        class_243 rotate;
        class_243 motion;
        class_243 rotateMotion;
        final long liveTicks;
        float size;
        final int type;
        final Timer timer = new Timer();
        final Animation alpha = new Animation(300L, Easing.FIGMA_EASE_IN_OUT);

        public Particle(class_243 pos, class_243 rotate, class_243 motion, class_243 rotateMotion, long liveTicks, float size, int type) {
            this.pos = pos;
            this.rotate = rotate;
            // Scaled by 0.04 once here, so a raw speed of 1 becomes 0.04 per tick.
            this.motion = motion.method_1021(0.04f);
            this.rotateMotion = rotateMotion.method_1021(0.04f);
            this.liveTicks = liveTicks;
            this.size = size;
            this.type = type;

            // Previous values start equal to the current ones, so the first frame draws the
            // particle at its spawn spot.
            this.prevRot = rotate;
            this.prev = pos;
            this.alpha.setDuration(1000L);
        }

        /**
         * Saves old position and rotation before moving, then damps both velocities by 2% a tick:
         * 0.04 drops to 0.0392, then about 0.0384, and halves after about 34 ticks.
         */
        void tick() {
            prev = pos;
            prevRot = rotate;
            pos = pos.method_1019(motion);
            rotate = rotate.method_1019(rotateMotion);
            motion = motion.method_1021(0.98);
            rotateMotion = rotateMotion.method_1021(0.98);
        }
    }
}
