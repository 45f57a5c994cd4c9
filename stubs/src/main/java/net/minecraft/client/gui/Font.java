// Stand-in for Minecraft's Font: only what astral_skill_tree calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /**
     * Every character is 6 wide here; Minecraft's Font measures each glyph.
     */
    public int width(String text) { return 6 * text.length(); }
    public int width(Component text) { return width(text.getString()); }
}
