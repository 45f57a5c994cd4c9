// Stand-in for Forge's AddGuiOverlayLayersEvent: only what astral_skill_tree calls.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;

public record AddGuiOverlayLayersEvent(ForgeLayeredDraw layeredDraw) {
    public ForgeLayeredDraw getLayeredDraw() { return layeredDraw; }
}
