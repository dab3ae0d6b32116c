/*
 * An unchecked exception whose message is "Unknown module: " followed by the name.
 */
package eu.obdalor.systems.module.exception;

public class UnknownModuleException extends RuntimeException {
    public UnknownModuleException(String moduleName) {
        super("Unknown module: " + moduleName);
    }
}
