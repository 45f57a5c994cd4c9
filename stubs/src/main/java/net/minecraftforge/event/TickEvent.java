// Stand-in for Forge's TickEvent: only what astral_skill_tree calls.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;

public final class TickEvent {
    public static final class ClientTickEvent { public record Post() {} }
    public static final class PlayerTickEvent { public record Post(Player player) {} }
}
