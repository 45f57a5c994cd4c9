// Stand-in for Minecraft's AABB: only what astral_skill_tree calls.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public static AABB ofSize(Vec3 c, double xs, double ys, double zs) {
        return new AABB(c.x - xs / 2, c.y - ys / 2, c.z - zs / 2, c.x + xs / 2, c.y + ys / 2, c.z + zs / 2);
    }
    public boolean contains(Vec3 p) { return p.x >= minX && p.x < maxX && p.y >= minY && p.y < maxY && p.z >= minZ && p.z < maxZ; }
}
