// Stand-in for Forge's PacketDistributor: only what astral_skill_tree calls.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>();
    /**
     * Ignores the player; handlers get a null sender.
     */
    public PacketTarget with(T target) { return new PacketTarget(null); }
    public PacketTarget noArg() {
        Minecraft mc = Minecraft.getInstance();
        return new PacketTarget(mc.getSingleplayerServer().players.get(mc.player.getUUID()));
    }
    public record PacketTarget(ServerPlayer sender) {}
}
