/*
 * Owns the registered modules and their persistence in config/umbrella/modules.json.
 * registerModules fills the list in a fixed order, and loadModules parses the file into three
 * name-keyed maps and applies them at once to the listed modules, so modules must be registered
 * before loading for saved values to take effect. saveModules and saveModule write state back, and
 * HUD element positions travel in the same file under a hud key. Two input listeners toggle
 * modules whose key matches a press, and DiscordStats is switched on after both enabling and
 * loading.
 */
package eu.obdalor.systems.module.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.ClientPlayerTickEvent;
import eu.obdalor.systems.event.impl.HudRenderEvent;
import eu.obdalor.systems.event.impl.KeyPressEvent;
import eu.obdalor.systems.event.impl.MouseEvent;
import eu.obdalor.systems.module.Module;
import eu.obdalor.systems.module.exception.UnknownModuleException;
import eu.obdalor.systems.module.impl.combat.AutoSwapModule;
import eu.obdalor.systems.module.impl.combat.CombatHelper;
import eu.obdalor.systems.module.impl.combat.FTBinds;
import eu.obdalor.systems.module.impl.combat.FTHelperModule;
import eu.obdalor.systems.module.impl.combat.HitSound;
import eu.obdalor.systems.module.impl.combat.Prediction;
import eu.obdalor.systems.module.impl.movement.AutoSprintModule;
import eu.obdalor.systems.module.impl.movement.ShiftTAP;
import eu.obdalor.systems.module.impl.player.AutoInvisibilityModule;
import eu.obdalor.systems.module.impl.player.AutoResellModule;
import eu.obdalor.systems.module.impl.player.AutoSpec;
import eu.obdalor.systems.module.impl.player.DiscordRPCModule;
import eu.obdalor.systems.module.impl.player.FastEXPModule;
import eu.obdalor.systems.module.impl.player.ItemScroller;
import eu.obdalor.systems.module.impl.visual.Ambience;
import eu.obdalor.systems.module.impl.visual.AspectRatio;
import eu.obdalor.systems.module.impl.visual.BlockOverlay;
import eu.obdalor.systems.module.impl.visual.CustomFog;
import eu.obdalor.systems.module.impl.visual.DiscordStats;
import eu.obdalor.systems.module.impl.visual.MenuModule;
import eu.obdalor.systems.module.impl.visual.PlayerBoxes;
import eu.obdalor.systems.module.impl.visual.ShaderHand;
import eu.obdalor.systems.module.impl.visual.SwingAnimation;
import eu.obdalor.systems.module.impl.visual.TargetESP;
import eu.obdalor.systems.module.impl.visual.ViewModel;
import eu.obdalor.systems.module.impl.visual.WorldFeature;
import eu.obdalor.systems.module.setting.Setting;
import eu.obdalor.ui.hud.HudElement;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public class ModuleManager {
    /**
     * Registration order is kept: name lookups return the first match, the input listeners toggle
     * in this order, and saveModules writes entries in this order.
     */
    @Getter
    private final List<Module> modules = new ArrayList<>();
    @Getter
    private final EventListener<ClientPlayerTickEvent> tickListener;
    @Getter
    private final EventListener<HudRenderEvent> moduleWidgetRenderer;
    /**
     * These are relative paths, so the file resolves against the working directory; concatenated,
     * they give config/umbrella/modules.json.
     */
    private static final String CONFIG_DIR = "config/umbrella/";
    private static final String MODULES_FILE = "modules.json";

    public ModuleManager(EventListener<ClientPlayerTickEvent> tickListener, EventListener<HudRenderEvent> moduleWidgetRenderer) {
        this.tickListener = tickListener;
        this.moduleWidgetRenderer = moduleWidgetRenderer;

        // Instance field initializers, including the maps and both input listeners, run before
        // this body, so they already exist when this object is subscribed. Umbrella's instance and
        // event manager must exist at construction time.
        Umbrella.getInstance().getEventManager().subscribe(this);
    }

    /**
     * Регистрация всех модулей
     */
    public void registerModules() {
        // A new module needs a line here; the order also decides which module getModule(String)
        // returns when names collide.
        register(new WorldFeature());
        register(new Ambience());
        register(new PlayerBoxes());
        register(new ViewModel());
        register(new BlockOverlay());
        register(new Prediction());
        register(new AutoSpec());
        register(new DiscordRPCModule());
        register(new ShiftTAP());
        register(new AspectRatio());
        register(new AutoSwapModule());
        register(new FTHelperModule());
        register(new CombatHelper());
        register(new MenuModule());
        register(new ItemScroller());
        register(new AutoSprintModule());
        register(new AutoResellModule());
        register(new FastEXPModule());
        register(new TargetESP());
        register(new SwingAnimation());
        register(new CustomFog());
        register(new HitSound());
        register(new FTBinds());
        register(new DiscordStats());
        register(new AutoInvisibilityModule());
        register(new ShaderHand());
    }

    /**
     * Сохраняет состояние конкретного модуля в JSON файл.
     */
    public void saveModule(Module module) {
        try {
            Path configPath = Paths.get(CONFIG_DIR + MODULES_FILE);
            if (!Files.exists(configPath)) {
                // Если файла нет, просто вызываем общее сохранение,
                // которое его создаст со всеми модулями.
                saveModules();
                return;
            }

            // Читаем существующий JSON
            String content = Files.readString(configPath);
            // The file must hold a JSON object. A missing modules key is added so the merge below
            // has a target, and the hud section is carried through untouched.
            JsonObject root = JsonParser.parseString(content).getAsJsonObject();

            if (!root.has("modules")) {
                root.add("modules", new JsonObject());
            }
            JsonObject modulesData = root.getAsJsonObject("modules");

            // Обновляем данные только для нужного модуля
            JsonObject moduleData = new JsonObject();
            moduleData.addProperty("enabled", module.isEnabled());
            moduleData.addProperty("key", module.getKey());

            JsonObject settings = new JsonObject();
            for (Setting setting : module.getSettings()) {
                // Settings are keyed by name, so two settings sharing a name keep only the later
                // value; saveModules behaves the same way.
                settings.add(setting.getName(), setting.save());
            }
            moduleData.add("settings", settings);

            // add replaces any existing entry with this name wholesale, so settings no longer on
            // the module also disappear from the file.
            modulesData.add(module.getName(), moduleData);

            // Записываем весь JSON обратно в файл
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            Files.writeString(configPath, gson.toJson(root));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Включает модули, которые указали enabledByDefault = true
     */
    public void enableModules() {
        // Modules flagged enabledByDefault get enable called without checking their current state;
        // nothing here reads the config file.
        for (Module module : modules) {
            if (module.getInfo().enabledByDefault()) {
                module.enable();
            }
        }
        try {
            // getModule throws UnknownModuleException when DiscordStats is not registered, and the
            // catch turns that into a no-op.
            DiscordStats stats = getModule(DiscordStats.class);
            if (stats != null && !stats.isEnabled()) {
                stats.enable();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Регистрация одного модуля
     */
    public void register(BaseModule module) {
        // Settings are initialized before the module is listed, so later saves and loads see them.
        // The parameter type means only BaseModule instances can be registered.
        module.initSettings();
        modules.add(module);
    }

    /**
     * Сохранение состояния модулей в JSON файл
     */
    public void saveModules() {
        try {
            // Creating the directory first lets the final write succeed on a first run; a
            // directory that already exists is accepted.
            Files.createDirectories(Paths.get(CONFIG_DIR));
            
            JsonObject root = new JsonObject();
            JsonObject modulesData = new JsonObject();
            
            for (Module module : modules) {
                JsonObject moduleData = new JsonObject();
                moduleData.addProperty("enabled", module.isEnabled());
                moduleData.addProperty("key", module.getKey());
                
                // Сохраняем настройки модуля
                JsonObject settings = new JsonObject();
                for (Setting setting : module.getSettings()) {
                    JsonElement settingData = setting.save();
                    settings.add(setting.getName(), settingData);
                }
                moduleData.add("settings", settings);
                
                modulesData.add(module.getName(), moduleData);
            }
            
            root.add("modules", modulesData);

            // Сохраняем позиции HUD
            if (Umbrella.getInstance().getHud() != null) {
                // With no HUD, the written file has no hud key, and because the whole file is
                // overwritten, HUD positions stored earlier are dropped.
                JsonObject hudData = new JsonObject();
                for (HudElement element : Umbrella.getInstance().getHud().getElements()) {
                    JsonObject elementData = new JsonObject();
                    elementData.addProperty("x", element.getX());
                    elementData.addProperty("y", element.getY());
                    elementData.addProperty("visible", element.isShowing());
                    // Entries are keyed by element name, which is how loadModules finds them
                    // again.
                    hudData.add(element.getName(), elementData);
                }
                root.add("hud", hudData);
            }
            
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String jsonString = gson.toJson(root);
            // writeString uses UTF-8 and truncates the existing file, so the file holds exactly
            // this object.
            Files.writeString(Paths.get(CONFIG_DIR + MODULES_FILE), jsonString);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Хранилище данных, прочитанных из JSON
    private final Map<String, Boolean> loadedModuleStates = new HashMap<>();
    /**
     * Keyed by module name as written in the file. Names that no registered module has are kept
     * but never applied. loadModules is the only method that fills these maps, and
     * applyLoadedSettings is the only one that reads them.
     */
    private final Map<String, Integer> loadedModuleKeys = new HashMap<>();
    private final Map<String, JsonObject> loadedModuleSettings = new HashMap<>();

    /**
     * Загрузка состояния модулей из файла
     * Читает данные и сохраняет их в карты для последующего применения
     */
    public void loadModules() {
        try {
            Path configPath = Paths.get(CONFIG_DIR + MODULES_FILE);
            // With no file, the maps keep whatever an earlier load left and nothing is applied;
            // only the DiscordStats step runs.
            if (!Files.exists(configPath)) {
                enableDiscordStatsForce(); // Попытка включить даже если файла нет
                return;
            }
            
            String content = Files.readString(configPath);
            JsonObject root = JsonParser.parseString(content).getAsJsonObject();
            
            // Очищаем хранилище перед загрузкой
            loadedModuleStates.clear();
            // Clearing happens only after parsing has succeeded, so a file that fails to parse
            // leaves the previous maps intact.
            loadedModuleKeys.clear();
            loadedModuleSettings.clear();

            // Загружаем данные о модулях
            if (root.has("modules")) {
                JsonObject modulesData = root.getAsJsonObject("modules");
                
                for (Map.Entry<String, JsonElement> entry : modulesData.entrySet()) {
                    String moduleName = entry.getKey();
                    // Each entry must be a JSON object. A field absent from it leaves that part of
                    // the module unchanged when the values are applied.
                    JsonObject moduleData = entry.getValue().getAsJsonObject();
                    
                    if (moduleData.has("enabled")) {
                        boolean enabled = moduleData.get("enabled").getAsBoolean();
                        loadedModuleStates.put(moduleName, enabled);
                    }
                    
                    if (moduleData.has("key")) {
                        // An entry such as "key": 82 maps this module name to 82 in
                        // loadedModuleKeys.
                        int key = moduleData.get("key").getAsInt();
                        loadedModuleKeys.put(moduleName, key);
                    }
                    
                    if (moduleData.has("settings")) {
                        loadedModuleSettings.put(moduleName, moduleData.getAsJsonObject("settings"));
                    }
                }
            }
            
            // Загрузка HUD
            if (root.has("hud") && Umbrella.getInstance().getHud() != null) {
                JsonObject hudData = root.getAsJsonObject("hud");
                for (HudElement element : Umbrella.getInstance().getHud().getElements()) {
                    // HUD values go straight onto the elements rather than into the maps, and
                    // elements absent from the file keep their current position and visibility.
                    if (hudData.has(element.getName())) {
                        JsonObject elementData = hudData.getAsJsonObject(element.getName());
                        if (elementData.has("x")) element.setX(elementData.get("x").getAsFloat());
                        if (elementData.has("y")) element.setY(elementData.get("y").getAsFloat());
                        if (elementData.has("visible")) element.setShowing(elementData.get("visible").getAsBoolean());
                    }
                }
            }

            // Сразу применяем к уже зарегистрированным модулям
            applyLoadedSettings();

            // Принудительная логика для DiscordStats
            enableDiscordStatsForce();

        } catch (Exception e) {
            // Any failure, including a root that is not an object, is printed and ends the load,
            // so the apply and DiscordStats steps are skipped for that call.
            e.printStackTrace();
        }
    }

    /**
     * Применяет загруженные настройки к инициализированным модулям.
     */
    private void applyLoadedSettings() {
        // State is applied first, then the key, then the settings, so enable runs while the module
        // still holds its previous setting values.
        for (Module module : modules) {
            String moduleName = module.getName();
            
            // Применение состояния Enabled
            if (loadedModuleStates.containsKey(moduleName)) {
                boolean shouldBeEnabled = loadedModuleStates.get(moduleName);
                
                // Специальная защита для DiscordStats
                if (module instanceof DiscordStats) {
                    // DiscordStats can be switched on from the file but is never switched off
                    // here.
                    if (shouldBeEnabled && !module.isEnabled()) {
                        module.enable();
                    }
                } 
                else if (shouldBeEnabled != module.isEnabled()) {
                    // enable or disable runs only when the saved state differs from the current
                    // one, so a repeated load does not run them again.
                    if (shouldBeEnabled) {
                        // Для MenuModule проверка на нахождение в игре
                        if (module instanceof MenuModule) {
                            class_310 client = class_310.method_1551();
                            // MenuModule is enabled only when both client fields are non-null;
                            // otherwise it stays off even though the file says enabled, until a
                            // later load finds them set.
                            if (client.field_1724 != null && client.field_1687 != null) {
                                module.enable();
                            }
                        } else {
                            module.enable();
                        }
                    } else {
                        module.disable();
                    }
                }
            }
            
            // Применение бинда
            if (loadedModuleKeys.containsKey(moduleName)) {
                // A stored key replaces the current bind, including 0 or -1, which the input
                // listeners never match.
                module.setKey(loadedModuleKeys.get(moduleName));
            }
            
            // Применение настроек
            if (loadedModuleSettings.containsKey(moduleName)) {
                JsonObject settingsData = loadedModuleSettings.get(moduleName);
                for (Setting setting : module.getSettings()) {
                    if (settingsData.has(setting.getName())) {
                        // Settings absent from the stored object keep their values, and stored
                        // names with no matching setting are ignored.
                        setting.load(settingsData.get(setting.getName()));
                    }
                }
            }
        }
    }

    /**
     * Возвращает модуль по имени (без учета регистра и пробелов).
     * @throws UnknownModuleException если модуль не найден
     */
    @SuppressWarnings("unchecked")
    public <T extends Module> T getModule(String name) {
        // A module matches if its name equals the argument ignoring case, either with or without
        // its spaces. For example, "Auto Sprint" is found by "autosprint" or "AUTO SPRINT", but
        // spaces in the argument are never removed. The cast is unchecked, so requesting the wrong
        // type fails with ClassCastException where the result is assigned.
        return (T) modules.stream()
                .filter(module -> module.getName().replace(" ", "").equalsIgnoreCase(name) 
                        || module.getName().equalsIgnoreCase(name))
                .findFirst()
                .orElseThrow(() -> new UnknownModuleException(name));
    }

    /**
     * Возвращает модуль по классу.
     * @throws UnknownModuleException если модуль не найден
     */
    @SuppressWarnings("unchecked")
    public <T extends Module> T getModule(Class<T> clazz) {
        // Matching uses exact class equality, so a subclass instance does not satisfy a request
        // for its superclass; an unmatched class throws instead of returning null.
        return (T) modules.stream()
                .filter(module -> module.getClass().equals(clazz))
                .findFirst()
                .orElseThrow(() -> new UnknownModuleException(clazz.getSimpleName()));
    }

    /**
     * Same DiscordStats step as at the end of enableModules; loadModules runs it on both its
     * missing-file and success paths.
     */
    private void enableDiscordStatsForce() {
        try {
            DiscordStats stats = getModule(DiscordStats.class);
            if (stats != null && !stats.isEnabled()) {
                stats.enable();
            }
        } catch (Exception ignored) {}
    }

    @Getter
    private final EventListener<KeyPressEvent> onKeyPress = event -> {
        // Если сейчас открыт любой экран (чат, меню, инвентарь) — не триггерим модули
        if (class_310.method_1551().field_1755 != null) {
            return;
        }

        // Общая обработка модулей
        for (Module module : getModules()) {
            // A module fires only on a press, not on repeat or release, and only when its key is
            // neither -1 nor 0, so those values act as no bind. Every module sharing the key
            // reacts, in list order.
            if (module.getKey() == event.getKey()
                    && module.getKey() != -1
                    && module.getKey() != 0 && event.getAction() == GLFW.GLFW_PRESS) {
                // While AutoSpec is enabled, its key calls trigger instead of toggling, so this
                // path can enable it but never disable it.
                if (module instanceof AutoSpec) {
                    if (module.isEnabled())
                        ((AutoSpec) module).trigger();
                    else
                        module.toggle();
                } else module.toggle();
            }
        }
    };

    @Getter
    private final EventListener<MouseEvent> onMouseButtonPress = event -> {
        // Если сейчас открыт любой экран — не триггерим модули
        if (class_310.method_1551().field_1755 != null) {
            return;
        }

        int buttonCode = event.getButton();
        // Button 0 is ignored. Button codes are compared with the same key field as keyboard
        // codes, so a module whose key is 1 fires on button 1.
        if (buttonCode == 0) return;
        for (Module module : getModules()) {
            if (module.getKey() == buttonCode
                    && module.getKey() != -1
                    && module.getKey() != 0 && event.getAction() == GLFW.GLFW_PRESS) {
                // AutoSpec gets the same handling as in the keyboard listener.
                if (module instanceof AutoSpec) {
                    if (module.isEnabled())
                        ((AutoSpec) module).trigger();
                    else
                        module.toggle();
                } else module.toggle();
            }
        }
    };
}
