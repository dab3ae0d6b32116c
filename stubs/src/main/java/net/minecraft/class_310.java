// Stand-in for the game's class_310 (the client: window, options, world, player, screen, tick and frame).
package net.minecraft;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;

public class class_310 {
    private static class_310 instance;
    private final class_1041 window = new class_1041();
    private final class_276 framebuffer = new class_276();
    public final class_315 field_1690;
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774;
    public final class_312 field_1729;
    public final class_757 field_1773;
    public final class_761 field_1769;
    public final class_329 field_1705;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_636 field_1761;
    public class_437 field_1755;
    public class_239 field_1765;
    public class_1297 field_1692;
    int ticks;
    private int fps, frames;
    private long fpsStart = System.currentTimeMillis();

    /**
     * Starts with a world and player already in place, where the game starts at the title screen
     * with neither.
     */
    public class_310() {
        instance = this;
        field_1690 = new class_315();
        field_1774 = new class_309(this);
        field_1729 = new class_312(this);
        field_1773 = new class_757(this);
        field_1769 = new class_761(this);
        field_1705 = new class_329(this);
        window.method_15997(window.method_4476(field_1690.method_42474().method_41753(), method_1573()));
        field_1687 = new class_638();
        field_1724 = new class_746(this, field_1687, new class_634(this), "Player");
        field_1724.method_5814(0.5, 64, 0.5);
        field_1724.field_6014 = field_1724.field_5969 = 0.5;
        field_1724.field_6036 = 64;
        field_1687.method_18456().add(field_1724);
        field_1761 = new class_636();
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public boolean method_1573() {
        return field_1690.method_42437().method_41753();
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public class_634 method_1562() {
        return field_1724 == null ? null : field_1724.field_3944;
    }

    public int method_47599() {
        return fps;
    }

    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (screen == old) return;
        if (old != null) old.method_25432();
        field_1755 = screen;
        System.out.println("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        if (screen != null) {
            class_304.method_1437();
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    public void method_1574() {
        ticks++;
        if (field_1687 == null) return;
        field_1773.method_3190(1f);
        field_1687.tick();
        field_1773.field_4012.method_3220();
    }

    public void method_1523(boolean tick) {
        field_1773.method_3192(new class_9779(1f), tick);
        frames++;
        long now = System.currentTimeMillis();
        if (now - fpsStart >= 1000) {
            fps = (int) (frames * 1000L / (now - fpsStart));
            frames = 0;
            fpsStart = now;
        }
    }

    /**
     * Only entity hits attack here; a block hit starts no breaking, and the game's attack cooldown
     * is not checked.
     */
    public boolean method_1536() {
        if (field_1724 == null || field_1761 == null) return false;
        boolean entity = field_1765 instanceof class_3966;
        if (entity) field_1761.method_2918(field_1724, ((class_3966) field_1765).method_17782());
        field_1724.method_6104(class_1268.field_5808);
        return entity;
    }

    /**
     * Uses only the main-hand item, whereas the game tries each hand with entity and block
     * interaction before the item.
     */
    public void method_1583() {
        if (field_1724 != null && field_1761 != null) field_1761.method_2919(field_1724, class_1268.field_5808);
    }

    public void method_1521() {
        ResourceManagerHelper.get(class_3264.field_14188).reload(new class_3300() {
        });
    }
}
