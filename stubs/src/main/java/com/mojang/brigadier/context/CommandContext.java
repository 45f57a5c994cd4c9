// Stand-in for Minecraft's CommandContext: only what astral_skill_tree calls.
package com.mojang.brigadier.context;

public record CommandContext<S>(S source) {
    public S getSource() { return source; }
}
