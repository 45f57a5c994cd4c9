// Stand-in for Forge's ChannelBuilder: only what astral_skill_tree calls.
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public class ChannelBuilder {
    /**
     * Name and version are ignored, unlike Forge.
     */
    public static ChannelBuilder named(Identifier name) { return new ChannelBuilder(); }
    public ChannelBuilder networkProtocolVersion(int version) { return this; }
    public SimpleChannel simpleChannel() { return new SimpleChannel(); }
}
