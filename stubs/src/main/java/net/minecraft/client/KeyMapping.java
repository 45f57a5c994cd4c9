// Stand-in for Minecraft's KeyMapping: only what astral_skill_tree calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.*;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final int key;
    private boolean down;
    private int clicks;
    public KeyMapping(String name, InputConstants.Type type, int key, Category category) { this.key = key; ALL.add(this); }
    public boolean isDown() { return down; }
    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
    /**
     * Turns the key code into a character, whereas Minecraft returns the translated name of the
     * key.
     */
    public Component getTranslatedKeyMessage() { return Component.literal(String.valueOf((char) key)); }
    public boolean matches(KeyEvent e) { return e.key() == key; }
    public static void set(int key, boolean down) {
        for (KeyMapping m : ALL) if (m.key == key) {
            m.down = down;
            if (down) m.clicks++;
        }
    }
    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
    }
}
