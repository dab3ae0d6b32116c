// Stand-in for the player's keyboard, mouse and screen and for the server: one console command a line.
package stubs.client;

import java.lang.reflect.Field;
import java.util.function.Function;
import net.minecraft.*;

/**
 * Splits one line into words and turns the first word into simulated input, screen changes or
 * server-side state on the running client; a bad number, a missing word or an unknown command
 * surfaces as a runtime exception to the caller.
 */
final class Console {
    private static long serverTime, serverTimeOfDay = 1000;
    private static int syncId;

    static void run(String line) {
        String[] a = line.trim().split("\\s+");
        class_310 c = class_310.method_1551();
        class_746 p = c.field_1724;
        long w = c.method_22683().method_4490();
        switch (a[0]) {
            case "" -> { }
            case "key", "keydown", "keyup" -> {
                int key = num(a, 1), mods = a.length > 2 ? Integer.parseInt(a[2]) : 0, held = 0;
                // `key` holds the modifier keys its mask names (Left Shift 340, Left Ctrl 341, Left Alt 342) around the press.
                for (int i = 0; i < 3 && a[0].equals("key"); i++) {
                    if ((mods & 1 << i) == 0 || key == 340 + i) continue;
                    c.field_1774.method_1466(w, 340 + i, 0, 1, held);
                    held |= 1 << i;
                }
                if (!a[0].equals("keyup")) c.field_1774.method_1466(w, key, 0, 1, mods);
                if (!a[0].equals("keydown")) c.field_1774.method_1466(w, key, 0, 0, mods);
                for (int i = 2; i >= 0; i--) if ((held & 1 << i) != 0) c.field_1774.method_1466(w, 340 + i, 0, 0, held);
            }
            case "mouse", "mousedown", "mouseup" -> {
                if (!a[0].equals("mouseup")) c.field_1729.method_1601(w, num(a, 1), 1, 0);
                if (!a[0].equals("mousedown")) c.field_1729.method_1601(w, num(a, 1), 0, 0);
            }
            case "click" -> {
                move(c, Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                int b = a.length > 3 ? num(a, 3) : 0;
                c.field_1729.method_1601(w, b, 1, 0);
                c.field_1729.method_1601(w, b, 0, 0);
            }
            case "drag" -> {
                double x1 = Double.parseDouble(a[1]), y1 = Double.parseDouble(a[2]);
                double x2 = Double.parseDouble(a[3]), y2 = Double.parseDouble(a[4]);
                // The drag takes n moves of at most 4 pixels each, so a 10-pixel drag gives
                // ceil(10 / 4) = 3 steps.
                int b = a.length > 5 ? num(a, 5) : 0, n = (int) Math.max(1, Math.ceil(Math.hypot(x2 - x1, y2 - y1) / 4));
                move(c, x1, y1);
                c.field_1729.method_1601(w, b, 1, 0);
                // The game draws frames while the mouse moves: one after the press and one after each move, unprinted.
                c.field_1773.printed = false;
                c.method_1523(true);
                for (int i = 1; i <= n; i++) {
                    move(c, x1 + (x2 - x1) * i / n, y1 + (y2 - y1) * i / n);
                    c.method_1523(true);
                }
                c.field_1773.printed = true;
                c.field_1729.method_1601(w, b, 0, 0);
            }
            case "scroll" -> {
                move(c, Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                c.field_1729.method_1598(w, 0, Double.parseDouble(a[3]));
            }
            case "type" -> rest(line, 1).codePoints().forEach(ch -> c.field_1774.method_1457(w, ch, 0));
            case "chat" -> {
                c.method_1507(new class_408(""));
                rest(line, 1).codePoints().forEach(ch -> c.field_1774.method_1457(w, ch, 0));
                c.field_1774.method_1466(w, 257, 0, 1, 0);
                c.field_1774.method_1466(w, 257, 0, 0, 0);
            }
            case "open" -> {
                if (!a[1].equals("chat")) throw new IllegalArgumentException("open chat");
                c.method_1507(new class_408(""));
            }
            case "close" -> {
                if (c.field_1755 != null) c.field_1755.method_25419();
            }
            case "tick" -> {
                for (int i = a.length > 1 ? num(a, 1) : 1; i > 0; i--) {
                    c.method_1574();
                    serverTime++;
                    serverTimeOfDay++;
                    // The time of day goes to the client once every 20 ticks, as the game's server
                    // sends it.
                    if (serverTime % 20 == 0 && c.method_1562() != null) {
                        class_2535.method_10759(new class_2761(serverTimeOfDay), c.method_1562());
                    }
                }
            }
            case "frame" -> c.method_1523(true);
            case "give" -> {
                String[] it = a[2].split(":", 2);
                class_1799 stack = new class_1799(item(it[0]), a.length > 3 ? num(a, 3) : 1);
                // A potion given as potion:<effect> holds that effect for 3 minutes.
                if (it.length > 1) stack.method_57379(class_9334.field_49651, new class_1844(java.util.List.of(new class_1293(effect(it[1]), 3600))));
                if (a.length > 4) stack.method_7977(class_2561.method_43470(rest(line, 4)));
                p.field_7514.method_5447(a[1].equals("offhand") ? 40 : num(a, 1), stack);
            }
            case "health" -> p.method_6033(Float.parseFloat(a[1]));
            case "effect" -> p.method_6092(new class_1293(effect(a[1]), num(a, 2)));
            case "ping" -> c.method_1562().method_2871(p.method_5667()).latency = num(a, 1);
            case "player" -> {
                class_742 o = find(c, a[1]);
                if (o == null) {
                    o = new class_742(c.field_1687, a[1]);
                    c.field_1687.method_18456().add(o);
                }
                o.method_5814(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                o.field_6014 = o.method_23317();
                o.field_6036 = o.method_23318();
                o.field_5969 = o.method_23321();
            }
            case "look" -> {
                class_243 eye = p.method_33571(), t;
                switch (a[1]) {
                    case "block" -> t = new class_243(num(a, 2) + 0.5, num(a, 3) + 0.5, num(a, 4) + 0.5);
                    case "entity" -> {
                        class_742 o = find(c, a[2]);
                        if (o == null) throw new IllegalArgumentException("no player " + a[2]);
                        t = o.method_19538().method_1031(0, o.method_17682() / 2, 0);
                    }
                    default -> t = eye.method_1031(0, 1, 0);
                }
                double dx = t.field_1352 - eye.field_1352, dy = t.field_1351 - eye.field_1351, dz = t.field_1350 - eye.field_1350;
                // Yaw stays unchanged when the target is straight above or below, since atan2(0,
                // 0) gives no direction; a target along +x gives atan2(0, 1) = 0, minus 90, so a
                // yaw of -90.
                p.field_6031 = dx == 0 && dz == 0 ? p.field_6031 : (float) Math.toDegrees(Math.atan2(dz, dx)) - 90;
                p.field_5965 = (float) -Math.toDegrees(Math.atan2(dy, Math.hypot(dx, dz)));
                c.field_1773.method_3190(1f);
            }
            case "container" -> {
                int max = 0;
                for (int i = 2; i < a.length; i++) max = Math.max(max, Integer.parseInt(a[i].substring(0, a[i].indexOf('='))));
                // The row count comes from the highest slot and is clamped to 3 to 6 rows: slot 30
                // gives 30 / 9 + 1 = 4 rows of 9 slots.
                int rows = Math.max(3, Math.min(6, max / 9 + 1));
                class_1277 inv = new class_1277(rows * 9);
                for (int i = 2; i < a.length; i++) {
                    String[] s = a[i].split("[=:]", 3);
                    class_1799 stack = new class_1799(item(s[1]));
                    if (s.length > 2) stack.method_7977(class_2561.method_43470(s[2]));
                    inv.method_5447(Integer.parseInt(s[0]), stack);
                }
                // Sync ids cycle through 1 to 100.
                syncId = syncId % 100 + 1;
                class_1707 handler = new class_1707(syncId, p.field_7514, inv, rows);
                p.field_7512 = handler;
                c.method_1507(new class_476(handler, class_2561.method_43470(a[1])));
            }
            case "server" -> c.method_1507(new class_500(null, new class_642("Minecraft Server", a[1])));
            case "quit" -> Main.stop();
            default -> throw new IllegalArgumentException("unknown command: " + a[0]);
        }
    }

    private static int num(String[] a, int i) {
        return Integer.parseInt(a[i]);
    }

    private static String rest(String line, int words) {
        String[] s = line.trim().split("\\s+", words + 1);
        return s.length > words ? s[words] : "";
    }

    private static void move(class_310 c, double x, double y) {
        double s = c.method_22683().method_4495();
        c.field_1729.method_1600(c.method_22683().method_4490(), x * s, y * s);
    }

    private static class_742 find(class_310 c, String name) {
        for (class_742 o : c.field_1687.method_18456()) if (o.method_5477().getString().equals(name)) return o;
        return null;
    }

    private static class_1792 item(String name) {
        return (class_1792) constant(class_1802.class, name, v -> v);
    }

    @SuppressWarnings("unchecked")
    private static class_6880<class_1291> effect(String name) {
        return (class_6880<class_1291>) constant(class_1294.class, name, v -> ((class_6880<?>) v).comp_349());
    }

    private static Object constant(Class<?> holder, String name, Function<Object, Object> key) {
        try {
            for (Field f : holder.getFields()) if (key.apply(f.get(null)).toString().equals(name)) return f.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("unknown name: " + name);
    }
}
