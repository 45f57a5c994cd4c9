// Stand-in for Forge's ClientPlayerNetworkEvent: only what astral_skill_tree calls.
package net.minecraftforge.client.event;

public final class ClientPlayerNetworkEvent {
    /**
     * Field-less, unlike Forge's, which carry the player and connection.
     */
    public record LoggingIn() {}
    public record LoggingOut() {}
}
