/*
 * Maps each module category to a small and a big icon identifier, both filled once in the static
 * block. Each lookup falls back to the OTHER entry when a category has no entry of its own.
 */
package eu.obdalor.ui.menu.api;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.module.api.ModuleCategory;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public class MenuIcons {
    /**
     * Written only in the static initializer and only read afterwards; BIG_ICONS follows the same
     * rule.
     */
    private static final Map<ModuleCategory, class_2960> ICONS = new HashMap<>();
    private static final Map<ModuleCategory, class_2960> BIG_ICONS = new HashMap<>();

    static {
        // Small category icons
        ICONS.put(ModuleCategory.VISUALS, Umbrella.id("icons/category/visuals.png"));
        ICONS.put(ModuleCategory.COMBAT, Umbrella.id("icons/category/combat.png"));
        ICONS.put(ModuleCategory.PLAYER, Umbrella.id("icons/category/player.png"));
        ICONS.put(ModuleCategory.MOVEMENT, Umbrella.id("icons/category/movement.png"));
        ICONS.put(ModuleCategory.OTHER, Umbrella.id("icons/category/other.png"));

        // Big category icons
        BIG_ICONS.put(ModuleCategory.VISUALS, Umbrella.id("icons/category/big_visuals.png"));
        BIG_ICONS.put(ModuleCategory.COMBAT, Umbrella.id("icons/category/big_combat.png"));
        BIG_ICONS.put(ModuleCategory.PLAYER, Umbrella.id("icons/category/big_player.png"));
        BIG_ICONS.put(ModuleCategory.MOVEMENT, Umbrella.id("icons/category/big_movement.png"));
        BIG_ICONS.put(ModuleCategory.OTHER, Umbrella.id("icons/category/big_other.png"));
    }

    /**
     * Returns the small icon for the category, or the OTHER icon when the map holds none. A null
     * category also lands on OTHER, because HashMap.get(null) finds no key in this map.
     */
    public static class_2960 get(ModuleCategory category) {
        class_2960 icon = ICONS.get(category);
        return icon != null ? icon : ICONS.get(ModuleCategory.OTHER);
    }

    public static class_2960 getBig(ModuleCategory category) {
        class_2960 icon = BIG_ICONS.get(category);
        return icon != null ? icon : BIG_ICONS.get(ModuleCategory.OTHER);
    }
}
