/*
 * Records HUD element moves so they can be undone and redone. Undo moves an action from the undo
 * stack to the redo stack and puts the element back at its old position. Redo moves it back and
 * reapplies the new position. Both do nothing when their stack is empty.
 */
package eu.obdalor.ui.hud;

import java.util.Stack;

public class HudHistoryManager {
    private final Stack<MoveAction> undoStack = new Stack<>();
    private final Stack<MoveAction> redoStack = new Stack<>();

    public void registerMove(HudElement element, float oldX, float oldY, float newX, float newY) {
        undoStack.push(new MoveAction(element, oldX, oldY, newX, newY));
        // A new move starts a new branch, so redo entries that no longer follow from the current
        // positions are dropped.
        redoStack.clear();
    }

    public void undo() {
        if (undoStack.isEmpty()) return;
        MoveAction action = undoStack.pop();
        action.element().pos(action.fromX(), action.fromY());
        redoStack.push(action);
    }

    public void redo() {
        if (redoStack.isEmpty()) return;
        MoveAction action = redoStack.pop();
        action.element().pos(action.toX(), action.toY());
        undoStack.push(action);
    }

    private record MoveAction(HudElement element, float fromX, float fromY, float toX, float toY) {}
}
