// Stand-in for Minecraft's HolderLookup: only what astral_skill_tree calls.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
