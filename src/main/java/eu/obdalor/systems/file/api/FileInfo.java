/*
 * Names a client file; runtime retention lets ClientFile read it by reflection, with the extension
 * defaulting to rock.
 */
package eu.obdalor.systems.file.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FileInfo {
    String name();
    String fileType() default "rock";
}
