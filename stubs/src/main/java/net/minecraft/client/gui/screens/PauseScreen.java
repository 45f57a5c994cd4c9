// Stand-in for Minecraft's PauseScreen: only what astral_skill_tree calls.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    /**
     * Ignores showPauseMenu; Minecraft picks a different title when it is false.
     */
    public PauseScreen(boolean showPauseMenu) { super(Component.literal("Game Menu")); }
}
