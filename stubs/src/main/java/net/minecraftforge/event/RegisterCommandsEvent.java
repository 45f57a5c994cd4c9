// Stand-in for Forge's RegisterCommandsEvent: only what astral_skill_tree calls.
package net.minecraftforge.event;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;

public record RegisterCommandsEvent(CommandDispatcher<CommandSourceStack> dispatcher) {
    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }
}
