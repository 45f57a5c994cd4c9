// Stand-in for Minecraft's Level: only what astral_skill_tree calls.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.entity.Entity;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    public final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private long gameTime;
    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }
    private static ResourceKey<Level> key(String path) { return ResourceKey.create(Registries.DIMENSION, Identifier.parse(path)); }
    public ResourceKey<Level> dimension() { return dimension; }
    public long getGameTime() { return gameTime; }
    /**
     * Game time advances only when this is called.
     */
    public void tickTime() { gameTime++; }
}
