// Stand-in for Minecraft's Registries: only what astral_skill_tree calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.level.Level;

public final class Registries {
    public static final ResourceKey<Registry<Level>> DIMENSION = new ResourceKey<>(Identifier.parse("root"), Identifier.parse("dimension"));
}
