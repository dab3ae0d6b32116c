// Stand-in for the game's class_1041 (the window: 1920x1080 pixels and the GUI scale).
package net.minecraft;

public class class_1041 {
    private final int width = 1920, height = 1080;
    private double scale = 1;
    // The GLFW standard cursor shape shown over the window (GLFW_ARROW_CURSOR by default).
    public int cursor = 0x36001;

    public long method_4490() {
        return 1L;
    }

    public int method_4489() {
        return width;
    }

    public int method_4506() {
        return height;
    }

    public double method_4495() {
        return scale;
    }

    public void method_15997(double scale) {
        this.scale = scale;
    }

    public int method_4486() {
        return (int) Math.ceil(width / scale);
    }

    public int method_4502() {
        return (int) Math.ceil(height / scale);
    }

    public int method_4476(int guiScale, boolean forceUnicode) {
        int i = 1;
        while (i != guiScale && i < width && i < height && width / (i + 1) >= 320 && height / (i + 1) >= 240) i++;
        if (forceUnicode && i % 2 != 0) i++;
        return i;
    }
}
