// Stand-in for the game's class_500 (the multiplayer screen).
package net.minecraft;

public class class_500 extends class_437 {
    private final class_642[] servers;
    public class_4267 field_3043;

    /**
     * Servers come in as arguments here, whereas the game's screen loads its saved server list
     * itself.
     */
    public class_500(class_437 parent, class_642... servers) {
        super(class_2561.method_43470("Play Multiplayer"));
        this.servers = servers;
    }

    @Override
    protected void method_25426() {
        field_3043 = new class_4267(field_22789, 32, 36);
        for (class_642 s : servers) field_3043.entries.add(new class_4267.class_4270(s));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        field_3043.method_25394(context, mouseX, mouseY, delta);
        String title = field_22785.getString();
        context.method_51433(field_22793, title, (field_22789 - field_22793.method_1727(title)) / 2, 20, 0xFFFFFFFF, true);
    }
}
