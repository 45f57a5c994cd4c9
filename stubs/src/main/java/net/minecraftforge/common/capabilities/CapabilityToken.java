// Stand-in for Forge's CapabilityToken: only what astral_skill_tree calls.
package net.minecraftforge.common.capabilities;

public abstract class CapabilityToken<T> {}
