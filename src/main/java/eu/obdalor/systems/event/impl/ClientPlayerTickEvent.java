/*
 * Event with no fields whose type alone signals a client player tick.
 */
package eu.obdalor.systems.event.impl;

import eu.obdalor.systems.event.Event;

public class ClientPlayerTickEvent extends Event {
}
