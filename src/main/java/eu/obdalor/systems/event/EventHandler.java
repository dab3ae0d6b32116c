/*
 * Method marker kept at runtime, so reflection can find listener methods; it carries a byte
 * priority that defaults to 0.
 */
package eu.obdalor.systems.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
    byte priority() default 0;
}
