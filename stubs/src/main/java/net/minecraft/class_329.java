// Stand-in for the game's class_329 (the in-game HUD: hotbar, then Fabric's HUD callback).
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    private final class_310 client;
    private final class_338 chat;

    public class_329(class_310 client) {
        this.client = client;
        chat = new class_338(client);
    }

    public class_338 method_1743() {
        return chat;
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        // Draws only the hotbar before the callback; the game's HUD also draws the crosshair,
        // status bars, chat and more.
        method_55805(context, tickCounter);
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }

    public void method_55805(class_332 context, class_9779 tickCounter) {
        int x = context.method_51421() / 2 - 91, y = context.method_51443() - 22;
        class_1661 inv = client.field_1724.field_7514;
        context.method_25294(x, y, x + 182, y + 22, 0x80000000);
        context.method_25294(x + inv.field_7545 * 20, y, x + inv.field_7545 * 20 + 22, y + 22, 0x80FFFFFF);
        for (int i = 0; i < 9; i++) {
            int n = inv.field_7547.get(i).method_7947();
            String s = String.valueOf(n);
            if (n > 1) context.method_51433(client.field_1772, s, x + i * 20 + 19 - client.field_1772.method_1727(s), y + 14, -1, true);
        }
    }
}
