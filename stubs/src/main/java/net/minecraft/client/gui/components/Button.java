// Stand-in for Minecraft's Button: only what astral_skill_tree calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Button extends AbstractWidget {
    private final OnPress onPress;
    public Button(int x, int y, int w, int h, Component message, OnPress onPress) {
        super(x, y, w, h, message);
        this.onPress = onPress;
    }
    public void onClick(MouseButtonEvent e, boolean doubleClick) { onPress.onPress(this); }
    @FunctionalInterface
    public interface OnPress { void onPress(Button button); }
}
