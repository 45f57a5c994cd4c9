// Stand-in for Minecraft's Minecraft: only what astral_skill_tree calls.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public Entity crosshairPickEntity;
    public MinecraftServer singleplayerServer;
    public Minecraft() { instance = this; }
    public static Minecraft getInstance() { return instance; }
    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }
    public void setScreen(Screen s) {
        screen = s;
        // Screens are always initialised at a fixed 480 by 270 here rather than the scaled window
        // size, and each change is printed.
        if (s != null) s.init(this, 480, 270);
        System.out.println("[screen] " + (s == null ? "none" : s.getClass().getSimpleName()));
    }
}
