/*
 * Keeps, per event class, a priority-ordered list of entries tagged with the object that
 * registered them. subscribe walks an object and its class chain for listeners and inserts each by
 * priority. unsubscribe drops every entry owned by that object, and callEvent runs the list for
 * the event's runtime class. subscribe and unsubscribe lock against each other, while dispatch
 * takes no lock.
 */
package eu.obdalor.systems.event;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers an event to the listeners registered for its exact class, highest priority first.
 * The lists are copy-on-write, so a dispatch iterates a snapshot and may run on any thread.
 */
public class EventManager {
    private final Map<Class<?>, List<Entry>> listeners = new ConcurrentHashMap<>();
    /**
     * Compared by identity, so a second subscribe of the same object is ignored, and equal but
     * distinct objects each count.
     */
    private final Set<Object> subscribers = Collections.newSetFromMap(new IdentityHashMap<>());

    // The object itself if it is a listener, and every listener field of its class and superclasses.
    public synchronized void subscribe(Object subscriber) {
        if (!subscribers.add(subscriber)) return;
        if (subscriber instanceof EventListener<?> listener) {
            register(subscriber, listener, eventType(subscriber.getClass()));
        }
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Only instance fields whose declared type is EventListener or a subtype are read.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || !EventListener.class.isAssignableFrom(field.getType())) continue;
                try {
                    field.setAccessible(true);
                    EventListener<?> listener = (EventListener<?>) field.get(subscriber);
                    // Read once at subscribe time, so a field still null then, or reassigned
                    // later, is never registered.
                    if (listener == null) continue;
                    register(subscriber, listener, eventType(field.getGenericType()));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized void unsubscribe(Object subscriber) {
        if (!subscribers.remove(subscriber)) return;
        for (List<Entry> list : listeners.values()) {
            list.removeIf(entry -> entry.owner == subscriber);
        }
    }

    @SuppressWarnings("unchecked")
    public void callEvent(Event event) {
        List<Entry> list = listeners.get(event.getClass());
        if (list == null) return;
        for (Entry entry : list) {
            // Only IOException is caught and printed. Any other exception from a listener
            // propagates and skips the rest of the list.
            try {
                ((EventListener<Event>) entry.listener).onEvent(event);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void triggerEvent(Event event) {
        callEvent(event);
    }

    private void register(Object owner, EventListener<?> listener, Class<?> type) {
        // Null when no EventListener<X> with a concrete class X was found, so nothing is
        // registered.
        if (type == null) return;
        List<Entry> list = listeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>());
        Entry entry = new Entry(owner, listener, listener.getPriority());
        int i = 0;
        while (i < list.size() && list.get(i).priority >= entry.priority) i++;
        // Goes after every entry of equal or higher priority, so ties keep registration order. For
        // example, priorities 5, 3, 3 plus a new 3 inserts at index 3.
        list.add(i, entry);
    }

    // The X of EventListener<X>, from a field's declared type or a class's interfaces.
    private static Class<?> eventType(Type type) {
        if (type instanceof ParameterizedType p && p.getRawType() == EventListener.class) {
            // A wildcard or type-variable argument yields null.
            return p.getActualTypeArguments()[0] instanceof Class<?> c ? c : null;
        }
        // Recurses into superinterfaces but never into superclasses.
        if (type instanceof Class<?> c) {
            for (Type i : c.getGenericInterfaces()) {
                Class<?> found = eventType(i);
                if (found != null) return found;
            }
        }
        return null;
    }

    private record Entry(Object owner, EventListener<?> listener, int priority) {
    }
}
