package eu.obdalor.ui.menu.dropdown.components;

import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;

import lombok.Getter;

import org.lwjgl.glfw.GLFW;

/**
 * The menu window's offset from the centre, in content units; the reset hint shows while it is off.
 */
public class DragHandler {
    @Getter
    private float offsetX, offsetY;
    private boolean dragging;
    private double startMouseX, startMouseY;
    private float startOffsetX, startOffsetY;
    private final Animation hint = new Animation(300L, Easing.BAKEK);

    public void update(float mouseX, float mouseY) {
        if (dragging) {
            offsetX = startOffsetX + (float) (mouseX - startMouseX);
            offsetY = startOffsetY + (float) (mouseY - startMouseY);
        }
        hint.update(offsetX != 0 || offsetY != 0);
    }

    public void startDrag(double mouseX, double mouseY, float windowX, float windowY) {
        dragging = true;
        startMouseX = mouseX;
        startMouseY = mouseY;
        startOffsetX = offsetX;
        startOffsetY = offsetY;
    }

    public void stopDrag() {
        dragging = false;
    }

    public void reset() {
        dragging = false;
        offsetX = offsetY = 0;
    }

    // The chord completes when Ctrl or Alt is pressed while the other is held. A modifier's own
    // key may arrive without its own bit set, so the key counts as that modifier.
    public boolean isResetNeeded(int keyCode, int modifiers) {
        boolean ctrlKey = keyCode == GLFW.GLFW_KEY_LEFT_CONTROL || keyCode == GLFW.GLFW_KEY_RIGHT_CONTROL;
        boolean altKey = keyCode == GLFW.GLFW_KEY_LEFT_ALT || keyCode == GLFW.GLFW_KEY_RIGHT_ALT;
        return (ctrlKey || altKey) && (ctrlKey || (modifiers & GLFW.GLFW_MOD_CONTROL) != 0)
                && (altKey || (modifiers & GLFW.GLFW_MOD_ALT) != 0);
    }

    public float getHintAlpha() {
        return hint.getValue();
    }
}
