// Stand-in for Minecraft's LayeredDraw: only what astral_skill_tree calls.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.client.DeltaTracker;

public class LayeredDraw {
    private final List<Layer> layers = new ArrayList<>();
    public LayeredDraw add(Layer layer) { layers.add(layer); return this; }
    public void render(GuiGraphics g, DeltaTracker d) { layers.forEach(l -> l.render(g, d)); }
    @FunctionalInterface
    public interface Layer { void render(GuiGraphics g, DeltaTracker d); }
}
