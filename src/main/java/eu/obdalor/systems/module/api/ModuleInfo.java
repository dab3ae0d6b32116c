package eu.obdalor.systems.module.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read by BaseModule's constructor. A key of 0 or -1 means unbound.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModuleInfo {
    String name();

    ModuleCategory category();

    int key() default 0;

    boolean enabledByDefault() default false;
}
