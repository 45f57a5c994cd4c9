// Stand-in for Minecraft's MouseButtonEvent: only what astral_skill_tree calls.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}
