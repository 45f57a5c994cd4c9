// Stand-in for Forge's Capability: only what astral_skill_tree calls.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    boolean registered;
    public boolean isRegistered() { return registered; }
}
