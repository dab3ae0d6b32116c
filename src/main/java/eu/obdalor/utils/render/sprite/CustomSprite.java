/*
 * Menu icons as enum constants, each placed on a shared sprite texture by index. Its horizontal
 * coordinate is the texture's start plus the index times the step.
 */
package eu.obdalor.utils.render.sprite;

import lombok.Getter;

@Getter
public enum CustomSprite {
    RENDER(SpriteTexture.MENU, 0),
    PLAYER(SpriteTexture.MENU, 1),
    COMBAT(SpriteTexture.MENU, 2),
    MOVEMENT(SpriteTexture.MENU, 3),
    OTHER(SpriteTexture.MENU, 4),
    VISUALS(SpriteTexture.MENU, 5),
    CHECK(SpriteTexture.MENU, 6),

    BIG_RENDER(SpriteTexture.BIG_MENU, 0),
    BIG_PLAYER(SpriteTexture.BIG_MENU, 1),
    BIG_COMBAT(SpriteTexture.BIG_MENU, 2),
    BIG_MOVEMENT(SpriteTexture.BIG_MENU, 3),
    BIG_OTHER(SpriteTexture.BIG_MENU, 4),
    BIG_VISUALS(SpriteTexture.BIG_MENU, 5);

    private final SpriteTexture texture;
    private final float x;

    CustomSprite(SpriteTexture texture, int index) {
        this.texture = texture;
        // For example, index 3 gives startX + 3 * step. The MENU and BIG_MENU sets reuse indices
        // 0–5 on their own textures.
        this.x = texture.getStartX() + index * texture.getStep();
    }
}
