package eu.obdalor.systems.module.impl.visual;

import com.mojang.blaze3d.systems.RenderSystem;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.HandRenderEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.BooleanSetting;
import eu.obdalor.systems.module.setting.impl.ColorSetting;
import eu.obdalor.systems.module.setting.impl.ModeSetting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;
import eu.obdalor.utils.render.colors.ColorRGBA;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lombok.Generated;

import net.minecraft.class_10142;
import net.minecraft.class_1306;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_7833;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

@ModuleInfo(name = "Shader Hand", category = ModuleCategory.VISUALS)
public class ShaderHand extends BaseModule {
    
    private final BooleanSetting enabled = new BooleanSetting(this, "Включить").enable();
    
    private static final class_2960 STAR_TEXTURE = Umbrella.id("textures/bloom.png");
    
    private final ModeSetting handMode = new ModeSetting(this, "Режим");
    private final ModeSetting.Value mainHand = new ModeSetting.Value(handMode, "Правая рука").select();
    private final ModeSetting.Value offHand = new ModeSetting.Value(handMode, "Левая рука");
    private final ModeSetting.Value bothHands = new ModeSetting.Value(handMode, "Обе руки");
    
    private final ColorSetting nebulaColor = new ColorSetting(this, "Цвет небулы")
            .color(new ColorRGBA(100.0F, 100.0F, 255.0F, 180.0F))
            .alpha(true);
    
    private final SliderSetting fillOpacity = new SliderSetting(this, "Прозрачность заливки")
            .min(0.0F).max(1.0F).currentValue(0.5F).step(0.05F);
    
    private final SliderSetting nebulaIntensity = new SliderSetting(this, "Интенсивность")
            .min(0.1F).max(1.0F).currentValue(0.3F).step(0.05F);
    
    private static final int STAR_COUNT = 60;
    private static final float STAR_SIZE = 0.05F;
    
    private List<Star> currentStars = new ArrayList<>();
    private final Random random = new Random();
    
    private float time = 0;
    
    @Override
    public void initSettings() {
        setDescription("§7Красивая подсветка рук с эффектом звёздной небулы.");
    }
    
    private final EventListener<HandRenderEvent> onHandRender = event -> {
        if (!isEnabled() || !enabled.isEnabled()) return;
        
        time += 0.02F;
        if (time > 1000) time = 0;
        
        boolean isMainHand = event.getArm() == class_1306.field_6183;
        
        if (handMode.is(mainHand) && !isMainHand) return;
        if (handMode.is(offHand) && isMainHand) return;
        
        if (currentStars.isEmpty()) {
            generateStars();
        }
        
        for (Star star : currentStars) {
            star.update();
        }
        
        class_4587 ms = event.getMatrices();
        
        float opacity = fillOpacity.getCurrentValue();
        
        ms.method_22903();
        
        renderNebulaFill(ms, opacity);
        
        renderStars(ms);
        
        ms.method_22909();
    };
    
    private void generateStars() {
        currentStars.clear();
        
        for (int i = 0; i < STAR_COUNT; i++) {
            float x = (random.nextFloat() - 0.5F) * 1.2F;
            float y = (random.nextFloat() - 0.5F) * 1.2F;
            float z = (random.nextFloat() - 0.5F) * 0.8F;
            
            float size = STAR_SIZE * (0.7F + random.nextFloat() * 0.6F);
            
            float speedX = (random.nextFloat() - 0.5F) * 0.003F;
            float speedY = (random.nextFloat() - 0.5F) * 0.003F;
            float speedZ = (random.nextFloat() - 0.5F) * 0.003F;
            
            currentStars.add(new Star(x, y, z, size, speedX, speedY, speedZ));
        }
    }
    
    private void renderNebulaFill(class_4587 ms, float globalAlpha) {
        ColorRGBA nebula = nebulaColor.getColor();
        float r = nebula.getRed() / 255.0f;
        float g = nebula.getGreen() / 255.0f;
        float b = nebula.getBlue() / 255.0f;
        float a = nebula.getAlpha() / 255.0f * globalAlpha * nebulaIntensity.getCurrentValue();
        
        RenderSystem.setShader(class_10142.field_53876);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        
        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        
        Matrix4f matrix = ms.method_23760().method_23761();
        
        float expand = 0.15F;
        
        float minX = -0.5F - expand;
        float maxX = 0.5F + expand;
        float minY = -0.5F - expand;
        float maxY = 0.5F + expand;
        float minZ = -0.3F - expand;
        float maxZ = 0.5F + expand;
        
        buffer.method_22918(matrix, minX, minY, minZ).method_22915(r, g, b, a * 0.6f);
        buffer.method_22918(matrix, maxX, minY, minZ).method_22915(r, g, b, a * 0.6f);
        buffer.method_22918(matrix, maxX, maxY, minZ).method_22915(r, g, b, a);
        buffer.method_22918(matrix, minX, maxY, minZ).method_22915(r, g, b, a);
        
        buffer.method_22918(matrix, minX, minY, maxZ).method_22915(r, g, b, a * 0.6f);
        buffer.method_22918(matrix, maxX, minY, maxZ).method_22915(r, g, b, a * 0.6f);
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_22915(r, g, b, a);
        buffer.method_22918(matrix, minX, maxY, maxZ).method_22915(r, g, b, a);
        
        buffer.method_22918(matrix, minX, minY, minZ).method_22915(r, g, b, a * 0.4f);
        buffer.method_22918(matrix, minX, minY, maxZ).method_22915(r, g, b, a * 0.4f);
        buffer.method_22918(matrix, minX, maxY, maxZ).method_22915(r, g, b, a * 0.7f);
        buffer.method_22918(matrix, minX, maxY, minZ).method_22915(r, g, b, a * 0.7f);
        
        buffer.method_22918(matrix, maxX, minY, minZ).method_22915(r, g, b, a * 0.4f);
        buffer.method_22918(matrix, maxX, minY, maxZ).method_22915(r, g, b, a * 0.4f);
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_22915(r, g, b, a * 0.7f);
        buffer.method_22918(matrix, maxX, maxY, minZ).method_22915(r, g, b, a * 0.7f);
        
        buffer.method_22918(matrix, minX, maxY, minZ).method_22915(r, g, b, a);
        buffer.method_22918(matrix, maxX, maxY, minZ).method_22915(r, g, b, a);
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_22915(r, g, b, a);
        buffer.method_22918(matrix, minX, maxY, maxZ).method_22915(r, g, b, a);
        
        buffer.method_22918(matrix, minX, minY, minZ).method_22915(r, g, b, a * 0.3f);
        buffer.method_22918(matrix, maxX, minY, minZ).method_22915(r, g, b, a * 0.3f);
        buffer.method_22918(matrix, maxX, minY, maxZ).method_22915(r, g, b, a * 0.3f);
        buffer.method_22918(matrix, minX, minY, maxZ).method_22915(r, g, b, a * 0.3f);
        
        class_9801 builtBuffer = buffer.method_60794();
        if (builtBuffer != null) {
            class_286.method_43433(builtBuffer);
        }
        
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
    
    private void renderStars(class_4587 ms) {
        ColorRGBA nebula = nebulaColor.getColor();
        float starR = Math.min(1.0f, nebula.getRed() / 255.0f * 1.4f);
        float starG = Math.min(1.0f, nebula.getGreen() / 255.0f * 1.4f);
        float starB = Math.min(1.0f, nebula.getBlue() / 255.0f * 1.4f);
        float starA = 0.7f;
        
        RenderSystem.setShaderTexture(0, STAR_TEXTURE);
        RenderSystem.setShader(class_10142.field_53880);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        
        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_60827(class_293.class_5596.field_27382, class_290.field_1575);
        
        for (Star star : currentStars) {
            float size = star.size;
            
            ms.method_22903();
            ms.method_46416(star.x, star.y, star.z);
            
            ms.method_22907(class_7833.field_40714.rotationDegrees(-mc.field_1773.method_19418().method_19329()));
            ms.method_22907(class_7833.field_40716.rotationDegrees(-mc.field_1773.method_19418().method_19330()));
            
            float halfSize = size / 2;
            buffer.method_22918(ms.method_23760().method_23761(), -halfSize, -halfSize, 0.0f)
                  .method_22913(0.0f, 0.0f)
                  .method_22915(starR, starG, starB, starA);
            buffer.method_22918(ms.method_23760().method_23761(), halfSize, -halfSize, 0.0f)
                  .method_22913(1.0f, 0.0f)
                  .method_22915(starR, starG, starB, starA);
            buffer.method_22918(ms.method_23760().method_23761(), halfSize, halfSize, 0.0f)
                  .method_22913(1.0f, 1.0f)
                  .method_22915(starR, starG, starB, starA);
            buffer.method_22918(ms.method_23760().method_23761(), -halfSize, halfSize, 0.0f)
                  .method_22913(0.0f, 1.0f)
                  .method_22915(starR, starG, starB, starA);
            
            ms.method_22909();
        }
        
        class_9801 builtBuffer = buffer.method_60794();
        if (builtBuffer != null) {
            class_286.method_43433(builtBuffer);
        }
        
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
    
    @Override
    public void onEnable() {
        super.onEnable();
        Umbrella.getInstance().getEventManager().subscribe(this);
        generateStars();
    }
    
    @Override
    public void onDisable() {
        super.onDisable();
        Umbrella.getInstance().getEventManager().unsubscribe(this);
        currentStars.clear();
    }
    
    private static class Star {
        float x, y, z;
        float size;
        float speedX, speedY, speedZ;
        
        Star(float x, float y, float z, float size, float speedX, float speedY, float speedZ) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.size = size;
            this.speedX = speedX;
            this.speedY = speedY;
            this.speedZ = speedZ;
        }
        
        void update() {
            x += speedX;
            y += speedY;
            z += speedZ;
            
            if (x < -0.7f) x = 0.7f;
            if (x > 0.7f) x = -0.7f;
            if (y < -0.7f) y = 0.7f;
            if (y > 0.7f) y = -0.7f;
            if (z < -0.5f) z = 0.5f;
            if (z > 0.5f) z = -0.5f;
        }
    }

    @Generated
    public BooleanSetting getEnabled() {
        return enabled;
    }

    @Generated
    public ModeSetting getHandMode() {
        return handMode;
    }

    @Generated
    public ColorSetting getNebulaColor() {
        return nebulaColor;
    }

    @Generated
    public SliderSetting getFillOpacity() {
        return fillOpacity;
    }

    @Generated
    public SliderSetting getNebulaIntensity() {
        return nebulaIntensity;
    }
}
