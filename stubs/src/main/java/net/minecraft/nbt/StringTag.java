// Stand-in for Minecraft's StringTag: only what astral_skill_tree calls.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) { return new StringTag(value); }
}
