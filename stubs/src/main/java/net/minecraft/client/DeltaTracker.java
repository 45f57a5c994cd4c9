// Stand-in for Minecraft's DeltaTracker: only what astral_skill_tree calls.
package net.minecraft.client;

public interface DeltaTracker {}
