/*
 * Immutable event carrying the UI drawing context and the tickDelta float for a chat render pass,
 * both read through Lombok getters.
 */
package eu.obdalor.systems.event.impl;

import eu.obdalor.systems.event.Event;
import eu.obdalor.systems.framework.draw.UIContextManager;

import lombok.Getter;

@Getter
public class ChatRenderEvent extends Event {
    private final UIContextManager context;
    private final float tickDelta;

    public ChatRenderEvent(UIContextManager context, float tickDelta) {
        this.context = context;
        this.tickDelta = tickDelta;
    }
}
