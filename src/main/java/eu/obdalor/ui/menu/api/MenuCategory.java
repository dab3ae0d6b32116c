/*
 * Maps each sidebar row to a module category and a display name. getMenuSprite looks up the row's
 * icon through MenuIcons by that category.
 */
package eu.obdalor.ui.menu.api;

import eu.obdalor.systems.module.api.ModuleCategory;

import lombok.AllArgsConstructor;
import lombok.Getter;

import net.minecraft.class_2960;

/**
 * The sidebar rows, top to bottom in declaration order.
 */
@Getter
@AllArgsConstructor
public enum MenuCategory {
    COMBAT(ModuleCategory.COMBAT, "Combat"),
    MOVEMENT(ModuleCategory.MOVEMENT, "Movement"),
    VISUALS(ModuleCategory.VISUALS, "Visuals"),
    PLAYER(ModuleCategory.PLAYER, "Player"),
    OTHER(ModuleCategory.OTHER, "Other");

    private final ModuleCategory category;
    private final String name;

    public class_2960 getMenuSprite() {
        return MenuIcons.get(category);
    }
}
