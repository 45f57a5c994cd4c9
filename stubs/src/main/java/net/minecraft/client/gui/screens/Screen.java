// Stand-in for Minecraft's Screen: only what astral_skill_tree calls.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width, height;
    protected Font font;
    protected Minecraft minecraft;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    protected Screen(Component title) { this.title = title; }
    public void init(Minecraft mc, int w, int h) {
        minecraft = mc;
        font = mc.font;
        width = w;
        height = h;
        widgets.clear();
        init();
    }
    protected void init() {}
    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { widgets.add(widget); return widget; }
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : widgets) w.render(g, mouseX, mouseY, partialTick);
    }
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        for (AbstractWidget w : widgets) if (w.mouseClicked(e, doubleClick)) return true;
        return false;
    }
    /**
     * Always false here, whereas Minecraft forwards these to the focused child widget.
     */
    public boolean mouseDragged(MouseButtonEvent e, double dragX, double dragY) { return false; }
    public boolean mouseReleased(MouseButtonEvent e) { return false; }
    public boolean keyPressed(KeyEvent e) {
        // Only Escape (GLFW key 256) is handled, and it always closes the screen, without
        // Minecraft's shouldCloseOnEsc check or focus navigation.
        if (e.key() != 256) return false;
        onClose();
        return true;
    }
    public void onClose() { minecraft.setScreen(null); }
    public boolean isPauseScreen() { return true; }
}
