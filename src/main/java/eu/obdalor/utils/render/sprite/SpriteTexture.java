package eu.obdalor.utils.render.sprite;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A horizontal sprite sheet: cell i starts at startX + i * step.
 */
@Getter
@AllArgsConstructor
public enum SpriteTexture {
    MENU(0, 16),
    BIG_MENU(0, 32);

    private final float startX, step;
}
