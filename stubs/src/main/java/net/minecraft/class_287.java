// Stand-in for the game's class_287 (a buffer builder that collects transformed vertex positions).
package net.minecraft;

import java.util.Arrays;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 {
    private final class_293.class_5596 mode;
    private final class_293 format;
    private float[] positions = new float[48];
    private int size;

    class_287(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
        this.format = format;
    }

    public class_287 method_22918(Matrix4f m, float x, float y, float z) {
        Vector3f v = m.transformPosition(x, y, z, new Vector3f());
        if (size + 3 > positions.length) positions = Arrays.copyOf(positions, positions.length * 2);
        positions[size++] = v.x;
        positions[size++] = v.y;
        positions[size++] = v.z;
        return this;
    }

    public class_287 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        return method_22918(entry.method_23761(), x, y, z);
    }

    /**
     * This and the next three setters discard their values, while the game's builder writes colour
     * and texture data into the vertex.
     */
    public class_287 method_1336(int r, int g, int b, int a) {
        return this;
    }

    public class_287 method_22915(float r, float g, float b, float a) {
        return this;
    }

    public class_287 method_22913(float u, float v) {
        return this;
    }

    public class_287 method_39415(int argb) {
        return this;
    }

    public class_9801 method_60794() {
        return size == 0 ? null : new class_9801(mode, format, Arrays.copyOf(positions, size));
    }
}
