// Stand-in for Minecraft's ServerPlayer: only what astral_skill_tree calls.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final PlayerAdvancements advancements;
    public ServerPlayer(ServerLevel level, UUID uuid, PlayerAdvancements a) { super(level, uuid); advancements = a; }
    public ServerLevel level() { return (ServerLevel) super.level(); }
    public PlayerAdvancements getAdvancements() { return advancements; }
}
