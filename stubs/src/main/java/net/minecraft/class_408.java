// Stand-in for the game's class_408 (the chat screen).
package net.minecraft;

public class class_408 extends class_437 {
    private String text;

    public class_408(String text) {
        super(class_2561.method_43470("Chat screen"));
        this.text = text;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        text += chr;
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 257 || keyCode == 335) {
            method_44056(text, true);
            field_22787.method_1507(null);
            return true;
        }
        if (keyCode == 259) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
            return true;
        }
        return false;
    }

    /**
     * The second argument is ignored, so nothing is added to the sent-message history, whereas the
     * game's chat screen adds the message there when it is true.
     */
    public void method_44056(String message, boolean addToHistory) {
        message = message.trim();
        class_634 handler = field_22787.method_1562();
        if (message.isEmpty() || handler == null) return;
        if (message.startsWith("/")) handler.method_45730(message.substring(1));
        else handler.method_45729(message);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(2, field_22790 - 14, field_22789 - 2, field_22790 - 2, 0x80000000);
        context.method_51433(field_22793, text, 4, field_22790 - 12, 0xFFFFFFFF, true);
    }
}
