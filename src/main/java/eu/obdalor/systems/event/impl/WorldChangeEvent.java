/*
 * Carries a world name and a numeric id. The no-argument constructor yields a null name and an id
 * of -1, so readers must handle both values.
 */
package eu.obdalor.systems.event.impl;

import eu.obdalor.systems.event.Event;

public class WorldChangeEvent extends Event {
    private final String worldName;
    private final int worldId;

    public WorldChangeEvent() {
        this.worldName = null;
        this.worldId = -1;
    }

    public WorldChangeEvent(String worldName, int worldId) {
        this.worldName = worldName;
        this.worldId = worldId;
    }

    public String getWorldName() {
        return worldName;
    }

    public int getWorldId() {
        return worldId;
    }
}
