// Stand-in for Minecraft's ClientLevel: only what astral_skill_tree calls.
package net.minecraft.client.multiplayer;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public int particles;
    public ClientLevel(ResourceKey<Level> dimension) { super(dimension); }
    /**
     * Only counts calls; no particle is spawned.
     */
    public void addParticle(ParticleOptions p, double x, double y, double z, double dx, double dy, double dz) { particles++; }
}
