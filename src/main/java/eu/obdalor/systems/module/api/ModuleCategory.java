/*
 * Fixed set of five categories that Module.getCategory returns.
 */
package eu.obdalor.systems.module.api;

public enum ModuleCategory {

    COMBAT, MOVEMENT, VISUALS, PLAYER, OTHER;
}
