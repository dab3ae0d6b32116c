// Stand-in for the game's class_327 (the text renderer: 6 px per character, formatting codes take none).
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '§' && i + 1 < s.length()) i++;
            else w += 6;
        }
        return w;
    }
}
