// Stand-in for Forge's Dist: only what astral_skill_tree calls.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
