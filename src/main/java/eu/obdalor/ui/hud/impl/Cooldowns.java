/*
 * Declares an empty class with no fields or methods.
 */
package eu.obdalor.ui.hud.impl;

public class Cooldowns {
}
