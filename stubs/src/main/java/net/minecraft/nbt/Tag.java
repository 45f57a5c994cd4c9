// Stand-in for Minecraft's Tag: only what astral_skill_tree calls.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {}
