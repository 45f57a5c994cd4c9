// Stand-in for Minecraft's ChatFormatting: only what astral_skill_tree calls.
package net.minecraft;

public enum ChatFormatting { GRAY, GOLD, LIGHT_PURPLE, BOLD }
