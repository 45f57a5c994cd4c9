// Stand-in for Minecraft's Holder: only what astral_skill_tree calls.
package net.minecraft.core;

@FunctionalInterface
public interface Holder<T> {
    T value();
    static <T> Holder<T> direct(T value) { return () -> value; }
}
