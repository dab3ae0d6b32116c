// Stand-in for the game's class_1802 (the items the mod names).
package net.minecraft;

public final class class_1802 {
    /**
     * Ids are bare names and the totem's is shortened to "totem", so names and toString output
     * differ from the game's item ids.
     */
    public static final class_1792 field_8162 = new class_1792("air", 64),
            field_8288 = new class_1792("totem", 1),
            field_8575 = new class_1792("player_head", 64),
            field_8470 = new class_1792("zombie_head", 64),
            field_8681 = new class_1792("creeper_head", 64),
            field_8712 = new class_1792("dragon_head", 64),
            field_41304 = new class_1792("piglin_head", 64),
            field_8398 = new class_1792("skeleton_skull", 64),
            field_8791 = new class_1792("wither_skeleton_skull", 64),
            field_22021 = new class_1792("netherite_scrap", 64),
            field_8449 = new class_1792("ender_eye", 64),
            field_8479 = new class_1792("sugar", 64),
            field_8614 = new class_1792("phantom_membrane", 64),
            field_8543 = new class_1792("snowball", 16),
            field_8551 = new class_1792("dried_kelp", 64),
            field_8367 = new class_1792("enchanted_golden_apple", 64),
            field_8071 = new class_1792("golden_carrot", 64),
            field_8287 = new class_1792("experience_bottle", 64),
            field_8574 = new class_1792("potion", 1),
            field_8436 = new class_1792("splash_potion", 1),
            field_8150 = new class_1792("lingering_potion", 1),
            field_8463 = new class_1792("golden_apple", 64),
            field_8407 = new class_1792("paper", 64),
            field_8634 = new class_1792("ender_pearl", 16),
            field_8805 = new class_1738("diamond_helmet", 363),
            field_8058 = new class_1738("diamond_chestplate", 528),
            field_8348 = new class_1738("diamond_leggings", 495),
            field_8285 = new class_1738("diamond_boots", 429);
}
