// Stand-in for Minecraft's InputConstants: only what astral_skill_tree calls.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type { KEYSYM }
}
