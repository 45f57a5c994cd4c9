// Stand-in for Minecraft's CommandDispatcher: only what astral_skill_tree calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new HashMap<>();
    public void register(LiteralArgumentBuilder<S> b) { commands.put(b.getLiteral(), b.getCommand()); }
    public int execute(String input, S source) throws CommandSyntaxException {
        // Matches the whole input as one literal after dropping a leading slash; Brigadier parses
        // arguments instead.
        Command<S> c = commands.get(input.startsWith("/") ? input.substring(1) : input);
        if (c == null) throw new CommandSyntaxException("Unknown command");
        return c.run(new CommandContext<>(source));
    }
}
