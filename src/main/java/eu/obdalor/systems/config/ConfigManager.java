/*
 * Maps profile names to JSON files under a relative folder. Saving captures the current state into
 * a new ConfigProfile and writes it, and loading reads one and applies it. Both record the name as
 * current only after the IO succeeds.
 */
package eu.obdalor.systems.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import lombok.Getter;

/**
 * Saves, loads and lists ConfigProfiles in config/umbrella/profiles/. Names are used as typed.
 * saveConfig and loadConfig throw UncheckedIOException when the file cannot be written or read.
 */
public class ConfigManager {
    /**
     * Relative, so it resolves against the process's working directory.
     */
    private static final Path PROFILES = Paths.get("config", "umbrella", "profiles");

    @Getter
    private String currentConfigName = "default";

    public void saveConfig(String name) {
        ConfigProfile profile = new ConfigProfile(name);
        // State is captured before the write, so the file holds the settings at call time.
        profile.captureCurrentState();
        try {
            profile.saveToFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Not reached when the write throws, so the current name stays the previous one.
        currentConfigName = name;
    }

    public void loadConfig(String name) {
        try {
            ConfigProfile.loadFromFile(name).apply();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        currentConfigName = name;
    }

    public boolean configExists(String name) {
        return Files.isRegularFile(PROFILES.resolve(name + ".json"));
    }

    public boolean deleteConfig(String name) {
        try {
            // True only when a file was there and got removed; an IO error also gives false.
            return Files.deleteIfExists(PROFILES.resolve(name + ".json"));
        } catch (IOException e) {
            return false;
        }
    }

    // Saved profile names without ".json", sorted; empty when the folder does not exist.
    public List<String> getConfigsList() {
        // Lists only the folder's direct entries. A missing folder raises an IOException here,
        // which gives the empty list.
        try (Stream<Path> files = Files.list(PROFILES)) {
            // The substring strips the five characters of ".json", so "pvp.json" becomes "pvp".
            return files.map(p -> p.getFileName().toString())
                    .filter(n -> n.endsWith(".json"))
                    .map(n -> n.substring(0, n.length() - 5))
                    .sorted()
                    .toList();
        } catch (IOException e) {
            return List.of();
        }
    }

    public List<String> getAvailableProfiles() {
        return getConfigsList();
    }
}
