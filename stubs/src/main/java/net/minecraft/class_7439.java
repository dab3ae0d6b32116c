// Stand-in for the game's class_7439 (a chat message from the server).
package net.minecraft;

public class class_7439 implements class_2596<class_634> {
    private final class_2561 content;

    public class_7439(class_2561 content) {
        this.content = content;
    }

    public class_2561 comp_763() {
        return content;
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.method_43596(this);
    }
}
