/*
 * Owns the HUD elements, draws them on the HUD render event and lets them be moved with the mouse
 * while chat is open. Each frame updates every element, then runs the drag logic, then renders, so
 * a position set by a drag is drawn in the same frame. A drag starts on the frame the left button
 * goes down and follows the pointer while keeping the grab offset. On release it records the start
 * and end positions in the history, but only if they differ. Key presses in chat reach undo and
 * redo on that history.
 */
package eu.obdalor.ui.hud;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.HudRenderEvent;
import eu.obdalor.systems.event.impl.KeyPressEvent;
import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.game.screen.ScreenHandler;
import eu.obdalor.ui.hud.impl.Watermark;
import eu.obdalor.utils.interfaces.IMinecraft;

import java.util.List;

import lombok.Getter;

import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Draws every element on each HUD frame. While the chat screen is open, the left button drags a
 * shown element; each finished move can be undone with Ctrl+Z and redone with Ctrl+Y.
 */
public class Hud implements IMinecraft {
    // Fixed after construction: saving also runs on the shutdown thread.
    @Getter
    private final List<HudElement> elements = List.of(new Watermark());
    private final HudHistoryManager history = new HudHistoryManager();
    private HudElement dragged;
    /**
     * grabX and grabY keep the pointer's offset inside the element so the element does not jump to
     * the cursor; startX and startY hold where the drag began.
     */
    private float grabX, grabY, startX, startY;
    /**
     * The button state of the previous frame, used to tell a fresh press from a held one.
     */
    private boolean wasDown;

    private final EventListener<HudRenderEvent> onHudRender = event -> render(event.getContext());

    private final EventListener<KeyPressEvent> onKeyPress = event -> {
        // Only a press (not a repeat or a release), only while chat is open and only when
        // class_437.method_25441() holds, reaches the undo and redo keys.
        if (event.getAction() != GLFW.GLFW_PRESS || !ScreenHandler.isChat(mc.field_1755) || !class_437.method_25441()) return;
        if (event.getKey() == GLFW.GLFW_KEY_Z) history.undo();
        else if (event.getKey() == GLFW.GLFW_KEY_Y) history.redo();
    };

    public Hud() {
        // The single element in the list starts 6 px from the top-left corner.
        elements.get(0).pos(6, 6);
        Umbrella.getInstance().getEventManager().subscribe(this);
    }

    private void render(UIContext context) {
        for (HudElement element : elements)
            element.update(context);

        float mouseX = context.getMouseX(), mouseY = context.getMouseY();
        // The button counts as down only while chat is open, so closing chat in mid-drag ends the
        // drag on the next frame and records the move.
        boolean down = ScreenHandler.isChat(mc.field_1755) && mc.field_1729.method_1608();
        // Only a press seen this frame grabs, the topmost element first.
        if (down && !wasDown) {
            // Iterating from the end gives the first claim to later elements, which render on top;
            // the loop stops once one is grabbed.
            for (int i = elements.size() - 1; i >= 0 && dragged == null; i--) {
                HudElement element = elements.get(i);
                if (element.isShowing() && element.isHovered(mouseX, mouseY)) {
                    dragged = element;
                    dragged.dragging = true;
                    startX = element.getX();
                    startY = element.getY();
                    grabX = mouseX - startX;
                    grabY = mouseY - startY;
                }
            }
        }
        if (dragged != null) {
            if (down) {
                dragged.pos(mouseX - grabX, mouseY - grabY);
            } else {
                // A click without movement leaves no history entry.
                if (dragged.getX() != startX || dragged.getY() != startY)
                    history.registerMove(dragged, startX, startY, dragged.getX(), dragged.getY());
                dragged.dragging = false;
                dragged = null;
            }
        }
        wasDown = down;

        for (HudElement element : elements)
            element.render(context);
    }
}
