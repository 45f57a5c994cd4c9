// Stand-in for Minecraft's AbstractWidget: only what astral_skill_tree calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x, y, width, height;
    private Component message;
    public AbstractWidget(int x, int y, int w, int h, Component message) {
        this.x = x;
        this.y = y;
        width = w;
        height = h;
        this.message = message;
    }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) { renderWidget(g, mouseX, mouseY, partialTick); }
    protected abstract void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick);
    public boolean isMouseOver(double mx, double my) { return mx >= x && my >= y && mx < x + width && my < y + height; }
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        // Any mouse button inside the bounds counts; Minecraft also checks that the widget is
        // active and visible and that the button is valid.
        if (!isMouseOver(e.x(), e.y())) return false;
        onClick(e, doubleClick);
        return true;
    }
    public void onClick(MouseButtonEvent e, boolean doubleClick) {}
}
