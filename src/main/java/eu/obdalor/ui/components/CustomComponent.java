/*
 * Base class of the drawn widgets: it holds a box (x, y, width, height) and the pointer position.
 * render stores the pointer before calling the subclass's renderComponent, so subclasses read
 * mouseX and mouseY while drawing. isHovered tests the box through getHeight, so a subclass that
 * overrides getHeight also changes its hit area. The mouse press and release handlers do nothing
 * unless overridden.
 */
package eu.obdalor.ui.components;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.framework.objects.MouseButton;
import eu.obdalor.utils.gui.GuiUtils;

import lombok.Getter;
import lombok.Setter;

public abstract class CustomComponent {
    @Getter @Setter
    protected float x, y, width;
    @Getter
    protected float height;
    // The pointer in the space the component is laid out in, as of the last render.
    protected float mouseX, mouseY;

    protected abstract void renderComponent(UIContext context);

    public void render(UIContext context) {
        render(context, context.getMouseX(), context.getMouseY());
    }

    /**
     * Lets a parent pass the pointer in its own coordinates, as Popup does when it renders its
     * rows.
     */
    public void render(UIContext context, float mouseX, float mouseY) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        renderComponent(context);
    }

    public boolean isHovered(double mouseX, double mouseY) {
        return GuiUtils.isHovered(x, y, width, getHeight(), mouseX, mouseY);
    }

    public void onMouseClicked(double mouseX, double mouseY, MouseButton button) {
    }

    public void onMouseReleased(double mouseX, double mouseY, MouseButton button) {
    }
}
