/*
 * Immutable sprite: a texture, its UV corners and its pixel size.
 */
package eu.obdalor.utils.render.penis;

import net.minecraft.class_2960;

public record PenisSprite(class_2960 texture, float u1, float v1, float u2, float v2, int width, int height) {
}
