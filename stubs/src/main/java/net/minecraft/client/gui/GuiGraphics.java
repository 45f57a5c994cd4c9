// Stand-in for Minecraft's GuiGraphics: only what astral_skill_tree calls.
package net.minecraft.client.gui;

import java.io.PrintStream;
import net.minecraft.network.chat.Component;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphics {
    private final int width, height;
    private final PrintStream out;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    public GuiGraphics(int w, int h, PrintStream out) { width = w; height = h; this.out = out; }
    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    public Matrix3x2fStack pose() { return pose; }
    /**
     * Draws nothing in this stub.
     */
    public void fill(int x1, int y1, int x2, int y2, int argb) {}
    public void drawString(Font font, String text, int x, int y, int argb, boolean shadow) {
        // Prints the text at its pose-transformed position, rounded to whole pixels, instead of
        // drawing it; colour and shadow are ignored.
        Vector2f at = pose.transformPosition(new Vector2f(x, y));
        out.println("  \"" + text + "\" at " + Math.round(at.x) + "," + Math.round(at.y));
    }
    public void drawString(Font font, Component text, int x, int y, int argb, boolean shadow) { drawString(font, text.getString(), x, y, argb, shadow); }
    public void drawCenteredString(Font font, String text, int x, int y, int argb) { drawString(font, text, x - font.width(text) / 2, y, argb, true); }
    public void drawCenteredString(Font font, Component text, int x, int y, int argb) { drawCenteredString(font, text.getString(), x, y, argb); }
}
