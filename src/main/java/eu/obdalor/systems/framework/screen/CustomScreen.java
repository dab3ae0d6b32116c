/*
 * Adapts the host screen callbacks to a UIContext API. Each frame resets the cursor to the arrow,
 * wraps the host context in a new UIContextManager and calls render. Press and release map the raw
 * button to MouseButton and pass the unchanged coordinates to overridable hooks.
 */
package eu.obdalor.systems.framework.screen;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.draw.UIContextManager;
import eu.obdalor.systems.framework.game.cursor.CursorType;
import eu.obdalor.systems.framework.game.cursor.CursorUtils;
import eu.obdalor.systems.framework.objects.MouseButton;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Passes the host's render and mouse callbacks on with coordinates unchanged. The cursor goes back
 * to the arrow each frame and when the screen is removed.
 */
public abstract class CustomScreen extends class_437 {
    protected CustomScreen() {
        super(class_2561.method_43473());
    }

    public abstract void render(UIContext context);

    public void onMouseClicked(double mouseX, double mouseY, MouseButton button) {
    }

    public void onMouseReleased(double mouseX, double mouseY, MouseButton button) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        CursorUtils.set(CursorType.ARROW);
        // A new wrapper is made each frame over that frame's host context.
        render(UIContextManager.of(context));
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        MouseButton mouseButton = MouseButton.of(button);
        // Buttons other than left, right and middle return false without calling the hook.
        if (mouseButton == null) return false;
        onMouseClicked(mouseX, mouseY, mouseButton);
        // True for every mapped button, even when the subclass hook does nothing.
        return true;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        MouseButton mouseButton = MouseButton.of(button);
        if (mouseButton == null) return false;
        onMouseReleased(mouseX, mouseY, mouseButton);
        return true;
    }

    @Override
    public void method_25432() {
        CursorUtils.set(CursorType.ARROW);
    }
}
