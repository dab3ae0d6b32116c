/*
 * Fabric entry point that builds the mod's services once at startup and exposes them through a
 * static singleton. onInitialize first stores itself in instance. It then creates the sound,
 * event, target, theme and swing systems, registers, loads and enables modules around building the
 * Hud, and only afterwards creates the ConfigManager and subscribes the config command listener.
 * It also hooks GL program loading into resource reloads and sends each HUD render callback to
 * render with a UIContextManager wrapping the draw context. Other code reaches these services
 * through Umbrella.getInstance() and the Lombok getters.
 */
package eu.obdalor;

import eu.obdalor.systems.config.ConfigManager;
import eu.obdalor.systems.event.EventManager;
import eu.obdalor.systems.framework.draw.UIContextManager;
import eu.obdalor.systems.module.KeyBindManager;
import eu.obdalor.systems.module.api.ModuleManager;
import eu.obdalor.systems.module.listeners.ConfigCommandListener;
import eu.obdalor.systems.module.listeners.ModuleTickListener;
import eu.obdalor.systems.module.listeners.ModuleWidgetRenderer;
import eu.obdalor.systems.module.listeners.ShutdownListener;
import eu.obdalor.systems.sound.ModSounds;
import eu.obdalor.systems.swinganim.SwingManager;
import eu.obdalor.systems.swinganim.presets.SwingPresetManager;
import eu.obdalor.systems.target.TargetManager;
import eu.obdalor.systems.theme.ThemeManager;
import eu.obdalor.ui.hud.Hud;
import eu.obdalor.ui.listeners.MenuCloseListener;
import eu.obdalor.ui.menu.MenuScreen;
import eu.obdalor.utils.render.DrawUtils;
import eu.obdalor.utils.render.shader.GlProgram;
import eu.obdalor.utils.render.text.msdf.Fonts;

import lombok.Getter;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_9779;

public class Umbrella implements ModInitializer {
    public static final String VERSION = "2.0";
    /**
     * Static so mixins and static helpers can reach the running mod; it is null until onInitialize
     * runs.
     */
    @Getter public static Umbrella instance;
    public static final String NAME = "Umbrella";
    /**
     * Lower-cased NAME, giving "umbrella" as the namespace used by id().
     */
    public static final String MOD_ID = NAME.toLowerCase();
    private EventManager eventManager;
    /**
     * Unlike the other managers, this one is built during construction, so it exists before
     * onInitialize runs.
     */
    @Getter private final KeyBindManager keyBindManager = new KeyBindManager();
    @Getter private ModuleManager moduleManager;
    @Getter private ThemeManager themeManager;
    @Getter private Hud hud;
    @Getter private TargetManager targetManager;
    @Getter private ConfigManager configManager;
    private MenuScreen menuScreen;
    @Getter private SwingManager swingManager;
    @Getter private SwingPresetManager swingPresetManager;

    public void onInitialize() {
        // Set before anything else, so any constructor below that calls Umbrella.getInstance()
        // gets this object; the getters for managers not yet assigned still return null at that
        // point.
        instance = this;
        ModSounds.initialize();
        this.eventManager = new EventManager();
        this.targetManager = new TargetManager();
        this.themeManager = new ThemeManager();
        this.swingManager = new SwingManager();
        this.swingPresetManager = new SwingPresetManager();
        this.swingPresetManager.handle();
        // Modules are registered before the Hud exists, but loaded and enabled only after it is
        // built.
        this.moduleManager = new ModuleManager(new ModuleTickListener(), new ModuleWidgetRenderer());
        this.moduleManager.registerModules();
        this.hud = new Hud();
        this.moduleManager.loadModules();
        this.moduleManager.enableModules();
        new MenuCloseListener();
        // Created only after every module is enabled.
        this.configManager = new ConfigManager();
        this.eventManager.subscribe(new ConfigCommandListener());
        this.menuScreen = MenuScreen.INSTANCE;
        ShutdownListener.register();

        // The listener runs synchronously on every resource reload, so GL programs are rebuilt
        // each time resources change, not just once.
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public class_2960 getFabricId() {
                return id("after_shader_load");
            }

            @Override
            public void method_14491(class_3300 manager) {
                GlProgram.loadAndSetupPrograms();
            }
        });
        // Runs once at startup, separately from the reload listener above.
        DrawUtils.initializeShaders();

        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
            // A new wrapper is built around the callback's draw context on every HUD frame.
            UIContextManager ui = UIContextManager.of(drawContext);

            render(ui, tickCounter);
        });
    }

    public class_310 getMc() {
        return class_310.method_1551();
    }

    public MenuScreen getMenuScreen() {
        return MenuScreen.INSTANCE;
    }

    public void setMenuScreen(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }

    public void render(UIContextManager context, class_9779 tickCounter) {
        Fonts.MEDIUM.getFont(13.0F);
    }

    /**
     * Builds an identifier in the MOD_ID namespace; for example id("after_shader_load") puts that
     * path under "umbrella".
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
