// Stand-in for the game's class_286 (draws a built buffer: here it is counted for the frame).
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.List;

public class class_286 {
    public static final List<class_9801> drawn = new ArrayList<>();

    public static void method_43433(class_9801 buffer) {
        buffer.texture = RenderSystem.shaderTextures[0];
        drawn.add(buffer);
    }
}
