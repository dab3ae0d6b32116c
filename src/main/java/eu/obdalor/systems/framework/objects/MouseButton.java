package eu.obdalor.systems.framework.objects;

import org.lwjgl.glfw.GLFW;

public enum MouseButton {
    LEFT, RIGHT, MIDDLE;

    // GLFW numbers 0, 1 and 2 in that order; any other button gives null.
    public static MouseButton of(int button) {
        return switch (button) {
            case GLFW.GLFW_MOUSE_BUTTON_LEFT -> LEFT;
            case GLFW.GLFW_MOUSE_BUTTON_RIGHT -> RIGHT;
            case GLFW.GLFW_MOUSE_BUTTON_MIDDLE -> MIDDLE;
            default -> null;
        };
    }
}
