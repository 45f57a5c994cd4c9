// Stand-in for Forge's ForgeLayeredDraw: only what astral_skill_tree calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.Identifier;

public class ForgeLayeredDraw extends LayeredDraw {
    public static final Identifier PRE_SLEEP_STACK = Identifier.parse("pre_sleep"), HOTBAR_AND_DECOS = Identifier.parse("hotbar_and_decorations");
    /**
     * Ignores placement arguments and appends last, unlike Forge.
     */
    public ForgeLayeredDraw addAbove(Identifier stack, Identifier name, Identifier above, Layer layer) {
        add(layer);
        return this;
    }
}
