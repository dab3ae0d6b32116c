// Stand-in for the game's class_4267 (the multiplayer server list widget).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4267 {
    private final int width, top, itemHeight;
    final List<class_4270> entries = new ArrayList<>();

    public class_4267(int width, int top, int itemHeight) {
        this.width = width;
        this.top = top;
        this.itemHeight = itemHeight;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int rowWidth = 305, x = width / 2 - rowWidth / 2 + 2;
        for (int i = 0; i < entries.size(); i++) {
            int y = top + 4 + i * itemHeight, h = itemHeight - 4;
            boolean hovered = mouseX >= x && mouseX < x + rowWidth && mouseY >= y && mouseY < y + h;
            entries.get(i).method_25343(context, i, y, x, rowWidth - 4, h, mouseX, mouseY, hovered, delta);
        }
    }

    public static class class_4270 {
        private class_642 field_19120;

        public class_4270(class_642 server) {
            field_19120 = server;
        }

        /**
         * Draws only the name and the address, while the game's entry also draws the server icon
         * and ping.
         */
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                                 int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 r = class_310.method_1551().field_1772;
            context.method_51433(r, field_19120.field_3752, x + 35, y + 1, 0xFFFFFFFF, false);
            context.method_51433(r, field_19120.field_3761, x + 35, y + 12, 0xFF808080, false);
        }
    }
}
