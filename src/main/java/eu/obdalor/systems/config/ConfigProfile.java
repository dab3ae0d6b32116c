/*
 * Snapshots each module's enabled flag, key and setting values into three maps keyed by module
 * name, saves them as a pretty-printed JSON file, and rebuilds them from that file. A typical
 * round trip is captureCurrentState then saveToFile, and later loadFromFile then apply. Loading
 * only fills the maps, so no module changes until apply is called. These three maps are the
 * profile's only state, and every method and getter shares them.
 */
package eu.obdalor.systems.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.module.Module;
import eu.obdalor.systems.module.setting.Setting;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ConfigProfile {
    private final String name;
    /**
     * Module name to an inner map of setting name to the JSON value that setting's save()
     * produced.
     */
    private final Map<String, Map<String, JsonElement>> moduleSettings;
    private final Map<String, Boolean> moduleStates;
    /**
     * Module name to the key code returned by its getKey().
     */
    private final Map<String, Integer> moduleKeys;
    
    public ConfigProfile(String name) {
        this.name = name;
        this.moduleSettings = new HashMap<>();
        this.moduleStates = new HashMap<>();
        this.moduleKeys = new HashMap<>();
    }
    
    public void captureCurrentState() {
        // Clearing first keeps modules that are no longer in the manager's list from leaving stale
        // entries. A module whose name repeats overwrites the entries of the earlier one.
        moduleSettings.clear();
        moduleStates.clear();
        moduleKeys.clear();
        
        for (Module module : Umbrella.getInstance().getModuleManager().getModules()) {
            String moduleName = module.getName();
            
            moduleStates.put(moduleName, module.isEnabled());
            
            moduleKeys.put(moduleName, module.getKey());
            
            Map<String, JsonElement> settingsMap = new HashMap<>();
            // If two settings in one module share a name, only the one saved last is kept.
            for (Setting setting : module.getSettings()) {
                settingsMap.put(setting.getName(), setting.save());
            }
            moduleSettings.put(moduleName, settingsMap);
        }
    }
    
    public void apply() {
        for (Module module : Umbrella.getInstance().getModuleManager().getModules()) {
            String moduleName = module.getName();
            
            // A module missing from the profile keeps its current enabled state, key and settings.
            if (moduleStates.containsKey(moduleName)) {
                boolean shouldBeEnabled = moduleStates.get(moduleName);
                
                // toggle() flips the state, so it runs only on a mismatch; calling it every time
                // would invert modules that are already in the wanted state.
                if (shouldBeEnabled != module.isEnabled()) {
                    module.toggle();
                }
            }
            
            if (moduleKeys.containsKey(moduleName)) {
                module.setKey(moduleKeys.get(moduleName));
            }
            
            if (moduleSettings.containsKey(moduleName)) {
                Map<String, JsonElement> settingsMap = moduleSettings.get(moduleName);
                
                // The loop walks the module's live settings rather than the stored map, so stored
                // names with no matching setting are ignored and settings absent from the map keep
                // their values.
                for (Setting setting : module.getSettings()) {
                    if (settingsMap.containsKey(setting.getName())) {
                        setting.load(settingsMap.get(setting.getName()));
                    }
                }
            }
        }
    }
    
    public void saveToFile() throws IOException {
        // Builds {"moduleStates": {name: bool}, "moduleKeys": {name: int}, "moduleSettings":
        // {name: {setting: value}}}, the same layout loadFromFile reads back.
        JsonObject root = new JsonObject();
        
        JsonObject states = new JsonObject();
        for (Map.Entry<String, Boolean> entry : moduleStates.entrySet()) {
            states.addProperty(entry.getKey(), entry.getValue());
        }
        root.add("moduleStates", states);
        
        JsonObject keys = new JsonObject();
        for (Map.Entry<String, Integer> entry : moduleKeys.entrySet()) {
            keys.addProperty(entry.getKey(), entry.getValue());
        }
        root.add("moduleKeys", keys);
        
        JsonObject settings = new JsonObject();
        for (Map.Entry<String, Map<String, JsonElement>> moduleEntry : moduleSettings.entrySet()) {
            JsonObject moduleObj = new JsonObject();
            for (Map.Entry<String, JsonElement> settingEntry : moduleEntry.getValue().entrySet()) {
                moduleObj.add(settingEntry.getKey(), settingEntry.getValue());
            }
            settings.add(moduleEntry.getKey(), moduleObj);
        }
        root.add("moduleSettings", settings);
        
        // The path is relative to the process working directory, and createDirectories also
        // succeeds when the folders already exist.
        Path configDir = Paths.get("config", "umbrella", "profiles");
        Files.createDirectories(configDir);
        
        // For a profile named pvp this gives config/umbrella/profiles/pvp.json; writeString with
        // no options replaces any existing file of that name.
        Path filePath = configDir.resolve(name + ".json");
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        Files.writeString(filePath, gson.toJson(root));
    }
    
    public static ConfigProfile loadFromFile(String name) throws IOException {
        // This must match the path saveToFile builds, or saved profiles will not be found.
        Path filePath = Paths.get("config", "umbrella", "profiles", name + ".json");
        
        if (!Files.exists(filePath)) {
            throw new IOException("Profile not found: " + name);
        }
        
        String content = Files.readString(filePath);
        // A malformed file, or a root that is not a JSON object, fails here with a Gson runtime
        // exception rather than an IOException.
        JsonObject root = JsonParser.parseString(content).getAsJsonObject();
        
        ConfigProfile profile = new ConfigProfile(name);
        
        // Each section is optional. A missing one leaves that map empty, and apply then leaves
        // that aspect of every module unchanged.
        if (root.has("moduleStates")) {
            JsonObject states = root.getAsJsonObject("moduleStates");
            for (Map.Entry<String, JsonElement> entry : states.entrySet()) {
                profile.moduleStates.put(entry.getKey(), entry.getValue().getAsBoolean());
            }
        }
        
        if (root.has("moduleKeys")) {
            JsonObject keys = root.getAsJsonObject("moduleKeys");
            for (Map.Entry<String, JsonElement> entry : keys.entrySet()) {
                profile.moduleKeys.put(entry.getKey(), entry.getValue().getAsInt());
            }
        }
        
        if (root.has("moduleSettings")) {
            JsonObject settings = root.getAsJsonObject("moduleSettings");
            for (Map.Entry<String, JsonElement> moduleEntry : settings.entrySet()) {
                // Each module entry must itself be a JSON object; otherwise getAsJsonObject throws
                // IllegalStateException.
                JsonObject moduleObj = moduleEntry.getValue().getAsJsonObject();
                Map<String, JsonElement> settingsMap = new HashMap<>();
                
                for (Map.Entry<String, JsonElement> settingEntry : moduleObj.entrySet()) {
                    // Values stay as raw JsonElements and are only read when apply passes them to
                    // each setting's load().
                    settingsMap.put(settingEntry.getKey(), settingEntry.getValue());
                }
                
                profile.moduleSettings.put(moduleEntry.getKey(), settingsMap);
            }
        }
        
        return profile;
    }
    
    public String getName() {
        return name;
    }
    
    /**
     * The getters return the live maps, so edits made through them change what apply and
     * saveToFile use.
     */
    public Map<String, Map<String, JsonElement>> getModuleSettings() {
        return moduleSettings;
    }
    
    public Map<String, Boolean> getModuleStates() {
        return moduleStates;
    }
    
    public Map<String, Integer> getModuleKeys() {
        return moduleKeys;
    }
}
