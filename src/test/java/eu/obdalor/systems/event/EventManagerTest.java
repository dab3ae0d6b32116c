/*
 * Exercises EventManager on its own, without the game, using two small Event types and listeners
 * held in fields or implemented directly. Every listener appends to log, so each test can check
 * which listeners ran, how often and in what order. The cases cover inherited private fields,
 * repeated subscribe and unsubscribe, changing subscriptions from inside a dispatch, and priority
 * order together with a listener that throws.
 */
package eu.obdalor.systems.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EventManagerTest {
    static class Ping extends Event {}
    static class Pong extends Event {}

    final EventManager bus = new EventManager();
    final List<String> log = new ArrayList<>();

    /**
     * The private field sits in a superclass, so the scan has to walk up from Child to reach it.
     */
    class Base {
        private final EventListener<Ping> basePing = e -> log.add("base");
    }

    class Child extends Base {
        private final EventListener<Ping> childPing = e -> log.add("child");
        private final EventListener<Pong> childPong = e -> log.add("pong");
    }

    /**
     * Implements the listener interface itself instead of holding one in a field.
     */
    class Bare implements EventListener<Ping> {
        @Override
        public void onEvent(Ping event) {
            log.add("bare");
        }
    }

    /**
     * Builds a Ping listener that logs its name and reports the given priority; the one named
     * "throws" logs first and then throws an IOException.
     */
    EventListener<Ping> listener(String name, int priority) {
        return new EventListener<>() {
            @Override
            public void onEvent(Ping event) throws IOException {
                log.add(name);
                if (name.equals("throws")) throw new IOException("reported");
            }

            @Override
            public int getPriority() {
                return priority;
            }
        };
    }

    @Test
    void fieldScanFindsPrivateAndInheritedFieldsByDeclaredType() {
        bus.subscribe(new Child());
        bus.callEvent(new Ping());
        assertEquals(2, log.size());
        // Sorted because the test does not rely on the order of the two Ping listeners.
        assertEquals(List.of("base", "child"), log.stream().sorted().toList());
        log.clear();
        // A Pong reaches only childPong, so listeners are picked by the event type declared on
        // each field.
        bus.triggerEvent(new Pong());
        assertEquals(List.of("pong"), log);
    }

    @Test
    void bareListenerRepeatSubscribeAndUnsubscribe() {
        Bare bare = new Bare();
        bus.subscribe(bare);
        // The second subscribe of the same object must not add a second call.
        bus.subscribe(bare);
        bus.triggerEvent(new Ping());
        assertEquals(List.of("bare"), log);
        bus.unsubscribe(bare);
        bus.unsubscribe(bare);
        bus.callEvent(new Ping());
        assertEquals(List.of("bare"), log);
        // An object with no listeners is accepted without error.
        bus.subscribe(new Object());
    }

    @Test
    void listenersMaySubscribeAndUnsubscribeDuringDispatch() {
        Bare late = new Bare();
        // The one-element array lets the lambda refer to the object that holds it.
        Object[] self = new Object[1];
        self[0] = new Object() {
            private final EventListener<Ping> once = e -> {
                log.add("once");
                bus.unsubscribe(self[0]);
                bus.subscribe(late);
            };
        };
        bus.subscribe(self[0]);
        bus.callEvent(new Ping());
        // late, subscribed during the first dispatch, is not called in that same dispatch.
        assertEquals(List.of("once"), log);
        bus.callEvent(new Ping());
        assertEquals(List.of("once", "bare"), log);
    }

    @Test
    void priorityOrderAndIOExceptionIsReported() {
        bus.subscribe(new Object() {
            final EventListener<Ping> low = listener("low", -1);
            final EventListener<Ping> high = listener("high", 10);
            final EventListener<Ping> thrower = listener("throws", 5);
            final EventListener<Ping> mid = listener("mid", 0);
        });
        bus.callEvent(new Ping());
        // Higher priority runs first, and the IOException from "throws" does not stop mid and low
        // from running.
        assertEquals(List.of("high", "throws", "mid", "low"), log);
    }
}
