// Stand-in for Minecraft's Attribute: only what astral_skill_tree calls.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(double defaultValue) {
    public double getDefaultValue() { return defaultValue; }
}
