/*
 * Cancellable event wrapping one packet object of any type parameter, fixed at construction.
 */
package eu.obdalor.systems.event.impl;

import eu.obdalor.systems.event.EventCancellable;

import lombok.Getter;

import net.minecraft.class_2596;

@Getter
public class RecPacketEvent extends EventCancellable {
    private final class_2596<?> packet;

    public RecPacketEvent(class_2596<?> packet) {
        this.packet = packet;
    }
}
