// Stand-in for Forge's ModConfig: only what astral_skill_tree calls.
package net.minecraftforge.fml.config;

public final class ModConfig {
    public enum Type { COMMON, CLIENT }
}
