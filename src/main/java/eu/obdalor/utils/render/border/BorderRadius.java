/*
 * Holds four corner radii and is built only through all(), which gives every corner the same
 * radius.
 */
package eu.obdalor.utils.render.border;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public final class BorderRadius {
    private final float topLeft, topRight, bottomRight, bottomLeft;

    public static BorderRadius all(float radius) {
        return new BorderRadius(radius, radius, radius, radius);
    }
}
