/*
 * Holds a tab list display name that handlers may replace. originalName keeps the constructor's
 * value, so after setDisplayName both the new and the starting name stay available.
 */
package eu.obdalor.systems.event.impl;

import eu.obdalor.systems.event.Event;

import net.minecraft.class_2561;

public class TabListNameEvent extends Event {
    private class_2561 displayName;
    private final class_2561 originalName;

    public TabListNameEvent(class_2561 displayName) {
        this.displayName = displayName;
        this.originalName = displayName;
    }

    public class_2561 getDisplayName() {
        return displayName;
    }

    public void setDisplayName(class_2561 displayName) {
        this.displayName = displayName;
    }

    public class_2561 getOriginalName() {
        return originalName;
    }
}
