/*
 * Name tag render event for one player; handlers may replace the shown name through setName. Its
 * cancel flag is a field of this class that starts false, is set with setCanceled and is read with
 * isCanceled.
 */
package eu.obdalor.systems.event.impl;

import eu.obdalor.systems.event.Event;

import net.minecraft.class_2561;
import net.minecraft.class_742;

public class RenderNameTagEvent extends Event {
    private final class_742 player;
    private class_2561 name;
    private boolean canceled;

    public RenderNameTagEvent(class_742 player, class_2561 name) {
        this.player = player;
        this.name = name;
        this.canceled = false;
    }

    public class_742 getPlayer() {
        return player;
    }

    public class_2561 getName() {
        return name;
    }

    public void setName(class_2561 name) {
        this.name = name;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
