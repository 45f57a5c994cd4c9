// Stand-in for Forge's CustomPayloadEvent: only what astral_skill_tree calls.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public class CustomPayloadEvent {
    public record Context(ServerPlayer sender) {
        public ServerPlayer getSender() { return sender; }
    }
}
