// Stand-in for the game's class_9801 (a built vertex buffer: its mode, format, vertex positions and, once drawn, its texture).
package net.minecraft;

public class class_9801 {
    public final class_293.class_5596 mode;
    public final class_293 format;
    public final float[] positions;
    // The texture bound on unit 0 when the buffer was drawn.
    public Object texture;

    class_9801(class_293.class_5596 mode, class_293 format, float[] positions) {
        this.mode = mode;
        this.format = format;
        this.positions = positions;
    }

    public int vertexCount() {
        return positions.length / 3;
    }
}
