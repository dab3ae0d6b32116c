/*
 * Pairs each cursor kind the UI uses with its GLFW standard cursor shape.
 */
package eu.obdalor.systems.framework.game.cursor;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.lwjgl.glfw.GLFW;

@Getter
@AllArgsConstructor
public enum CursorType {
    ARROW(GLFW.GLFW_ARROW_CURSOR),
    HAND(GLFW.GLFW_HAND_CURSOR);

    private final int shape;
}
