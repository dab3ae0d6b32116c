// Stand-in for the game's class_476 (a generic container screen).
package net.minecraft;

public class class_476 extends class_465<class_1707> {
    public class_476(class_1707 handler, class_2561 title) {
        super(handler, title);
        field_2779 = 114 + handler.rows * 18;
    }
}
