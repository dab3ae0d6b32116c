package eu.obdalor.utils.render.threed;

import eu.obdalor.utils.render.colors.ColorRGBA;

import lombok.experimental.UtilityClass;

import net.minecraft.class_238;
import net.minecraft.class_287;
import net.minecraft.class_4587;

/**
 * Writes vertices into the caller's buffer: line pairs for the outline and diagonals, four
 * corners per face for the filled box.
 */
@UtilityClass
public class Draw3DUtils {
    // Corner i has max x if bit 0 is set, max y if bit 1, max z if bit 2.
    private final int[] EDGES = {0, 1, 1, 3, 3, 2, 2, 0, 4, 5, 5, 7, 7, 6, 6, 4, 0, 4, 1, 5, 3, 7, 2, 6};
    private final int[] DIAGONALS = {0, 7, 1, 6, 2, 5, 3, 4};
    private final int[] FACES = {0, 1, 5, 4, 2, 6, 7, 3, 0, 2, 3, 1, 4, 5, 7, 6, 0, 4, 6, 2, 1, 3, 7, 5};

    public void renderOutlinedBox(class_4587 matrices, class_287 buffer, class_238 box, ColorRGBA color) {
        emit(matrices, buffer, box, color, EDGES);
    }

    public void renderBoxInternalDiagonals(class_4587 matrices, class_287 buffer, class_238 box, ColorRGBA color) {
        emit(matrices, buffer, box, color, DIAGONALS);
    }

    public void renderFilledBoxQuads(class_4587 matrices, class_287 buffer, class_238 box, ColorRGBA color) {
        emit(matrices, buffer, box, color, FACES);
    }

    private void emit(class_4587 matrices, class_287 buffer, class_238 box, ColorRGBA color, int[] corners) {
        int argb = color.getRGB();
        for (int c : corners) {
            buffer.method_56824(matrices.method_23760(),
                    (float) ((c & 1) == 0 ? box.field_1323 : box.field_1320),
                    (float) ((c & 2) == 0 ? box.field_1322 : box.field_1325),
                    (float) ((c & 4) == 0 ? box.field_1321 : box.field_1324)).method_39415(argb);
        }
    }
}
