// Stand-in for Minecraft's Component: only what astral_skill_tree calls.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }
    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    MutableComponent copy();
    String getString();
}
