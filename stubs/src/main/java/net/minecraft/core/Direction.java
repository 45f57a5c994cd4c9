// Stand-in for Minecraft's Direction: only what astral_skill_tree calls.
package net.minecraft.core;

public enum Direction { DOWN, UP, NORTH, SOUTH, WEST, EAST }
