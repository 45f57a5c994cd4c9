// Stand-in for Minecraft's KeyEvent: only what astral_skill_tree calls.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {}
