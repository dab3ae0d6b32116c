// Stand-in for the game's class_1684 (a thrown ender pearl: drag 0.99 and gravity 0.03 a tick until it hits a block).
package net.minecraft;

public class class_1684 extends class_1297 {
    public class_1684(class_1309 owner) {
        super(owner.field_6002, "ender_pearl");
        class_243 eye = owner.method_33571();
        method_5814(eye.field_1352, eye.field_1351 - 0.1, eye.field_1350);
        super.method_5773();
        velocity = owner.method_5720().method_1021(1.5);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_243 next = method_19538().method_1019(velocity);
        if (field_6002.method_17742(method_19538(), next).method_17783() != class_239.class_240.field_1333) {
            removed = true;
            return;
        }
        method_5814(next.field_1352, next.field_1351, next.field_1350);
        velocity = velocity.method_1021(0.99).method_1031(0, -0.03, 0);
    }
}
