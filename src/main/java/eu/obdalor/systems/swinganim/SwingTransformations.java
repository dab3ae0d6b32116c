/*
 * Holds one set of swing values as plain floats: anchor, move and rotation along X, Y and Z.
 */
package eu.obdalor.systems.swinganim;

public record SwingTransformations(float anchorX, float anchorY, float anchorZ,
                                   float moveX, float moveY, float moveZ,
                                   float rotateX, float rotateY, float rotateZ) {
}
