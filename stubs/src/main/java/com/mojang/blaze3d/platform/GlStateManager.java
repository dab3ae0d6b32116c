// Stand-in for the game's GlStateManager (only its blend factor enums).
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum class_4535 {
        ONE, SRC_ALPHA
    }

    public enum class_4534 {
        ZERO, ONE, ONE_MINUS_SRC_ALPHA
    }
}
