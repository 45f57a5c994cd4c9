/*
 * Drawing helpers shared by the mod's screens. A static opacity set by beginOpacity scales the
 * alpha of every later fillRounded until endOpacity restores it to 1.
 */
package com.example.astralskilltree.client;

import com.example.astralskilltree.common.config.ClientConfig;
import com.example.astralskilltree.common.skill.SkillBranch;

import net.minecraft.client.gui.GuiGraphics;

public final class AstralUi {
    private static float opacity = 1F;

    private AstralUi() {
    }

    public static void beginOpacity(float alpha) { opacity = alpha; }
    public static void endOpacity() { opacity = 1F; }

    /** The radius is capped at half the smaller side so thin shapes stay inside their box. */
    public static void fillRounded(GuiGraphics g, int x, int y, int w, int h, int radius, int argb) {
        // Only the alpha byte is scaled. Full alpha at opacity 0.5 becomes 128, and the colour
        // channels are kept.
        int color = Math.round((argb >>> 24) * opacity) << 24 | argb & 0xFFFFFF;
        int r = Math.min(radius, Math.min(w, h) / 2);
        // Draws three rectangles: a full-height middle band and two side strips that stop r short
        // at each end, which leaves the corners empty.
        g.fill(x + r, y, x + w - r, y + h, color);
        g.fill(x, y + r, x + r, y + h - r, color);
        g.fill(x + w - r, y + r, x + w, y + h - r, color);
    }

    public static void roundedBorder(GuiGraphics g, int x, int y, int w, int h, int radius, int border, int fill) {
        fillRounded(g, x, y, w, h, radius, border);
        // The inner shape is one pixel smaller all round, so it covers the outer one except for a
        // 1-pixel frame.
        fillRounded(g, x + 1, y + 1, w - 2, h - 2, radius - 1, fill);
    }

    public static int branchColor(SkillBranch branch) {
        return ClientConfig.colorFor(branch.color(), branch.ordinal());
    }
}
