// Stand-in for Minecraft's MinecraftServer: only what astral_skill_tree calls.
package net.minecraft.server;

import java.util.*;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    /**
     * Players sit in a bare public map here.
     */
    public final Map<UUID, ServerPlayer> players = new HashMap<>();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    public ServerAdvancementManager getAdvancements() { return advancements; }
}
