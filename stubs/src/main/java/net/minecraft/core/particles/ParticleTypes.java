// Stand-in for Minecraft's ParticleTypes: only what astral_skill_tree calls.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions END_ROD = new ParticleOptions() {};
}
