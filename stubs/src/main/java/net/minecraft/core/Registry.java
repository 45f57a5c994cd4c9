// Stand-in for Minecraft's Registry: only what astral_skill_tree calls.
package net.minecraft.core;

public interface Registry<T> {}
