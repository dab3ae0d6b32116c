// Stand-in for the game's class_465 (a screen over a screen handler: slots are clicked through the interaction manager).
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2792 = 176, field_2779 = 166, field_2776, field_2800;

    protected class_465(T handler, class_2561 title) {
        super(title);
        field_2797 = handler;
    }

    public T method_17577() {
        return field_2797;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(field_2776, field_2800, field_2776 + field_2792, field_2800 + field_2779, 0xFFC6C6C6);
        context.method_51433(field_22793, field_22785.getString(), field_2776 + 8, field_2800 + 6, 0xFF404040, false);
        for (class_1735 s : field_2797.field_7761) drawStack(context, s.method_7677(), field_2776 + s.field_7873, field_2800 + s.field_7872);
        drawStack(context, field_2797.method_34255(), mouseX - 8, mouseY - 8);
    }

    private void drawStack(class_332 context, class_1799 stack, int x, int y) {
        // Stacks are drawn as grey squares with a count, not as item models.
        if (stack.method_7960()) return;
        context.method_25294(x, y, x + 16, y + 16, 0xFF8B8B8B);
        String n = String.valueOf(stack.method_7947());
        if (stack.method_7947() > 1) context.method_51433(field_22793, n, x + 17 - field_22793.method_1727(n), y + 9, -1, true);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_1735 s : field_2797.field_7761) {
            double x = mouseX - field_2776 - s.field_7873, y = mouseY - field_2800 - s.field_7872;
            // Any press on a slot is a plain or shift pickup here, whereas the game's screen also
            // handles dragging across slots and double-click collection.
            if (x >= -1 && x < 17 && y >= -1 && y < 17) {
                field_22787.field_1761.method_2906(field_2797.field_7763, s.field_7874, button,
                        method_25442() ? class_1713.field_7794 : class_1713.field_7790, field_22787.field_1724);
                return true;
            }
        }
        return false;
    }

    @Override
    public void method_25419() {
        field_22787.field_1724.method_3137();
    }

    @Override
    public void method_25432() {
        field_2797.method_7595(field_22787.field_1724);
    }
}
