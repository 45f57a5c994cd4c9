// Stand-in for Minecraft's ServerLevel: only what astral_skill_tree calls.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension); this.server = server; }
    public MinecraftServer getServer() { return server; }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        // Tests the point at each entity's position against the box, where Minecraft tests its
        // bounding box for overlap.
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> box.contains(e.position()) && filter.test(e)).toList();
    }
}
