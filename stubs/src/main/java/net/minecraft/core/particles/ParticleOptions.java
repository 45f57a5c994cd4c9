// Stand-in for Minecraft's ParticleOptions: only what astral_skill_tree calls.
package net.minecraft.core.particles;

public interface ParticleOptions {}
