package eu.obdalor.mixin;

import net.minecraft.class_332;
import net.minecraft.class_4267;
import net.minecraft.class_642;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Кастомный рендеринг серверов в мультиплеерном меню
 * Градиенты цвета для конкретных серверов
 */
@Mixin(class_4267.class_4270.class)
public class MultiplayerServerListWidgetMixin {
    
    @Shadow private class_642 field_19120;
    
    @Unique private static final String OUR_SERVER_ADDRESS = "mc.server.example";
    @Unique private static final int COLOR_START = 0x80F2FF00; // Полупрозрачный жёлтый
    @Unique private static final int COLOR_END = 0x80FAAD00;   // Полупрозрачный оранжевый
    /**
     * Static, so one clock is shared by every entry and every screen. It advances on each render
     * of a matching entry, so two matching entries run it twice as fast.
     */
    @Unique private static float animTime = 0.0f; // Время анимации
    
    /**
     * Инжектируемся в метод render для кастомного градиента
     */
    @Inject(method = "method_25343", at = @At("HEAD"))
    private void onRender(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta, CallbackInfo ci) {
        // Проверяем, является ли этот сервер нашим
        if (field_19120 != null && OUR_SERVER_ADDRESS.equals(field_19120.field_3761)) {
            // Drawn at HEAD, so the entry's normal content renders on top. Only an exact address
            // match is highlighted, and a null field_19120 is skipped.
            renderGradientBackground(context, x, y, entryWidth, entryHeight, tickDelta);
        }
    }
    
    /**
     * Рендеринг анимированного градиентного фона для нашего сервера
     * Start -> End -> Start с плавной циклической анимацией
     */
    @Unique
    private void renderGradientBackground(class_332 context, int x, int y, int width, int height, float tickDelta) {
        // Обновляем время анимации
        animTime += tickDelta * 0.02f; // Скорость анимации
        // With tickDelta 1, one half-cycle takes 1 / 0.02 = 50 calls. Resetting to 0 rather than
        // subtracting 2 drops any overshoot. At 2 the colours already equal their values at 0, so
        // the wrap shows no jump.
        if (animTime > 2.0f) {
            animTime = 0.0f; // Сбрасываем цикл (0-1 start->end, 1-2 end->start)
        }
        
        // Вычисляем интерполяцию цвета для плавной анимации
        int animatedColorStart;
        int animatedColorEnd;
        
        // The halves meet at 1: the first half ends with start = COLOR_END and end = COLOR_START,
        // and the second half begins from there, so colours never jump.
        if (animTime < 1.0f) {
            // Первая половина: Start -> End
            float progress = animTime;
            animatedColorStart = interpolateColor(COLOR_START, COLOR_END, progress);
            animatedColorEnd = interpolateColor(COLOR_END, COLOR_START, progress);
        } else {
            // Вторая половина: End -> Start (обратно)
            float progress = animTime - 1.0f;
            animatedColorStart = interpolateColor(COLOR_END, COLOR_START, progress);
            animatedColorEnd = interpolateColor(COLOR_START, COLOR_END, progress);
        }
        
        // Рисуем анимированный градиентный фон
        renderVerticalGradient(context, x, y, x + width, y + height, animatedColorStart, animatedColorEnd);
        
        // Добавляем border полупрозрачным белым цветом
        renderOutline(context, x, y, x + width, y + height, 0x33FFFFFF, 1);
    }
    
    /**
     * Рендеринг вертикального градиента
     */
    @Unique
    private void renderVerticalGradient(class_332 context, int x1, int y1, int x2, int y2, int topColor, int bottomColor) {
        // Интерполируем цвета по высоте
        for (int y = y1; y < y2; y++) {
            // Row progress runs from 0 to (h−1)/h, so the bottom colour is never fully reached; h
            // = 32 gives 31/32 ≈ 0.97 on the last row. A zero-height entry skips the loop, so
            // there is no division by zero.
            float progress = (float) (y - y1) / (y2 - y1);
            int color = interpolateColor(topColor, bottomColor, progress);
            
            // Рисуем горизонтальную линию этого цвета
            context.method_25294(x1, y, x2, y + 1, color);
        }
    }
    
    /**
     * Рендеринг контура (outline)
     */
    @Unique
    private void renderOutline(class_332 context, int x1, int y1, int x2, int y2, int color, int thickness) {
        // Верхняя линия
        context.method_25294(x1, y1, x2, y1 + thickness, color);
        // Нижняя линия
        context.method_25294(x1, y2 - thickness, x2, y2, color);
        // Левая линия
        context.method_25294(x1, y1, x1 + thickness, y2, color);
        // Правая линия
        context.method_25294(x2 - thickness, y1, x2, y2, color);
    }
    
    /**
     * Интерполяция двух цветов
     */
    @Unique
    private int interpolateColor(int color1, int color2, float progress) {
        // Извлекаем компоненты ARGB
        int a1 = (color1 >> 24) & 0xFF;
        // Each shift is masked with 0xFF, so an alpha of 0x80 or more does not spread sign bits
        // into the other channels.
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;
        
        int a2 = (color2 >> 24) & 0xFF;
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;
        
        // Интерполируем каждый канал
        int a = (int) (a1 + (a2 - a1) * progress);
        // progress must stay within 0–1, or a channel can leave 0–255 and spill into its
        // neighbour. The cast truncates: red 0xF2→0xFA at 0.5 gives 246 (0xF6), and green
        // 0xFF→0xAD gives 214 (0xD6).
        int r = (int) (r1 + (r2 - r1) * progress);
        int g = (int) (g1 + (g2 - g1) * progress);
        int b = (int) (b1 + (b2 - b1) * progress);
        
        // Собираем обратно
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
