package eu.obdalor.systems.event.impl;

import eu.obdalor.systems.event.Event;

import lombok.Getter;
import lombok.Setter;

/**
 * originalMessage keeps the constructor's text; listeners may replace message.
 */
@Getter
public class ChatMessageEvent extends Event {
    private final String originalMessage;
    @Setter
    private String message;

    public ChatMessageEvent(String message) {
        this.originalMessage = message;
        this.message = message;
    }
}
