// Stand-in for Minecraft's HitResult: only what astral_skill_tree calls.
package net.minecraft.world.phys;

public record HitResult(Vec3 location) {
    public Vec3 getLocation() { return location; }
}
