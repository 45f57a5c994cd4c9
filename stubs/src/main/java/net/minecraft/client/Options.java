// Stand-in for Minecraft's Options: only what astral_skill_tree calls.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
