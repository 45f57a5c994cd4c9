// Stand-in for Minecraft's Player: only what astral_skill_tree calls.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(Level level, UUID uuid) { super(level); this.uuid = uuid; }
    /**
     * Prints to standard output; the action-bar flag is ignored.
     */
    public void displayClientMessage(Component c, boolean actionBar) { System.out.println("[chat] " + c.getString()); }
}
