// Stand-in for Minecraft's FriendlyByteBuf: only what astral_skill_tree calls.
package net.minecraft.network;

import java.util.ArrayDeque;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;

public class FriendlyByteBuf {
    /**
     * Queues objects rather than bytes: each read casts the next queued value, so reads must match
     * writes in order and type.
     */
    private final ArrayDeque<Object> queue = new ArrayDeque<>();
    public FriendlyByteBuf writeUtf(String v) { queue.add(v); return this; }
    public FriendlyByteBuf writeInt(int v) { queue.add(v); return this; }
    public FriendlyByteBuf writeDouble(double v) { queue.add(v); return this; }
    public FriendlyByteBuf writeNbt(CompoundTag v) { queue.add(v); return this; }
    public FriendlyByteBuf writeIdentifier(Identifier v) { queue.add(v); return this; }
    public String readUtf() { return (String) queue.poll(); }
    public int readInt() { return (int) queue.poll(); }
    public double readDouble() { return (double) queue.poll(); }
    public CompoundTag readNbt() { return (CompoundTag) queue.poll(); }
    public Identifier readIdentifier() { return (Identifier) queue.poll(); }
}
