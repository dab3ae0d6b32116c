// Stand-in for the game's class_636 (the interaction manager: slot clicks, item use, attacks).
package net.minecraft;

public class class_636 {
    public void method_2906(int syncId, int slot, int button, class_1713 type, class_1657 player) {
        System.out.println("[click] " + syncId + " " + slot + " " + button + " " + type.label);
        if (player.field_7512.field_7763 == syncId) player.field_7512.method_7593(slot, button, type, player);
    }

    public void method_2919(class_1657 player, class_1268 hand) {
        System.out.println("[use] " + hand.label);
        class_1799 stack = player.method_5998(hand);
        class_1792 item = stack.method_7909();
        if (stack.method_7960() || player.method_7357().method_7904(item)) return;
        if (item == class_1802.field_8543 || item == class_1802.field_8634 || item == class_1802.field_8436
                || item == class_1802.field_8150 || item == class_1802.field_8287) {
            stack.method_7934(1);
            if (item == class_1802.field_8634) {
                player.method_7357().method_7906(item, 20);
                player.field_6002.entities.add(new class_1684(player));
            }
        } else if (item == class_1802.field_8574 || item == class_1802.field_8463 || item == class_1802.field_8367
                || item == class_1802.field_8071) {
            player.method_6019(hand);
        }
    }

    /**
     * Only prints the target's name, whereas the game's version sends the attack to the server and
     * applies it to the player.
     */
    public void method_2918(class_1657 player, class_1297 target) {
        System.out.println("[attack] " + target.method_5477().getString());
    }
}
