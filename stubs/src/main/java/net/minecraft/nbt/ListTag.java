// Stand-in for Minecraft's ListTag: only what astral_skill_tree calls.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public String getStringOr(int i, String or) { return i < size() && get(i) instanceof StringTag t ? t.value() : or; }
}
