// Stand-in for Minecraft's CommandSourceStack: only what astral_skill_tree calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer player) {
    /**
     * Never throws here; Minecraft throws when the source is no player.
     */
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException { return player; }
}
