// Stand-in for Minecraft's AdvancementHolder: only what astral_skill_tree calls.
package net.minecraft.advancements;

import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id) {}
