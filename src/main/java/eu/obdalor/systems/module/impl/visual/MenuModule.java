package eu.obdalor.systems.module.impl.visual;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.ColorSetting;
import eu.obdalor.ui.menu.MenuScreen;
import eu.obdalor.utils.render.colors.ColorRGBA;

import org.lwjgl.glfw.GLFW;

@ModuleInfo(
        name = "Menu",
        category = ModuleCategory.VISUALS,
        key = GLFW.GLFW_KEY_RIGHT_SHIFT
)
public class MenuModule extends BaseModule {

    private final ColorSetting guiColor = new ColorSetting(this, "Цвет интерфейса")
            .color(new ColorRGBA(255.0F, 140.0F, 0.0F, 255.0F))
            .alpha(true);

    private ColorRGBA lastAppliedColor = null;

    @Override
    public void onEnable() {
        if (mc == null || mc.field_1724 == null || mc.field_1687 == null) {
            disable();
            return;
        }

        if (mc.field_1755 instanceof MenuScreen) return;

        applyGuiColor();

        MenuScreen.INSTANCE.open();

        super.onEnable();
    }

    @Override
    public void onDisable() {
        if (mc == null) return;

        if (mc.field_1755 instanceof MenuScreen) {
            mc.field_1755.method_25419();
        }

        Umbrella.getInstance().getThemeManager().setCustomAccentColor(new ColorRGBA(255.0F, 140.0F, 0.0F, 255.0F));
        lastAppliedColor = null;

        super.onDisable();
    }

    @Override
    public void initSettings() {
        setDescription("§7Настройки интерфейса модуля.");
    }

    public void onUpdate() {
        ColorRGBA currentColor = guiColor.getColor();
        if (lastAppliedColor == null || !colorsEqual(lastAppliedColor, currentColor)) {
            applyGuiColor();
            lastAppliedColor = currentColor;

            if (mc.field_1755 instanceof MenuScreen menuScreen) {
                menuScreen.refreshColors();
            }
        }
    }

    private boolean colorsEqual(ColorRGBA a, ColorRGBA b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        return Math.abs(a.getRed() - b.getRed()) < 0.5f &&
                Math.abs(a.getGreen() - b.getGreen()) < 0.5f &&
                Math.abs(a.getBlue() - b.getBlue()) < 0.5f &&
                Math.abs(a.getAlpha() - b.getAlpha()) < 0.5f;
    }

    private void applyGuiColor() {
        ColorRGBA color = guiColor.getColor();
        Umbrella.getInstance().getThemeManager().setCustomAccentColor(color);
    }

    public ColorRGBA getCurrentGuiColor() {
        return guiColor.getColor();
    }
}
