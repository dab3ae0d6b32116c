package eu.obdalor.systems.framework.draw;

import net.minecraft.class_332;

/**
 * A UIContext over a host draw context, sharing its matrix stack and what it records.
 */
public class UIContextManager extends UIContext {
    private UIContextManager(class_332 context) {
        super(context);
    }

    public static UIContextManager of(class_332 context) {
        return new UIContextManager(context);
    }
}
