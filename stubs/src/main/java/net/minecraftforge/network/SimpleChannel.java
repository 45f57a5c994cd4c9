// Stand-in for Forge's SimpleChannel: only what astral_skill_tree calls.
package net.minecraftforge.network;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class SimpleChannel {
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();
    public <M> MessageBuilder<M> messageBuilder(Class<M> type) { return new MessageBuilder<>(type); }
    public void send(Object message, PacketDistributor.PacketTarget target) {
        MessageBuilder<Object> m = (MessageBuilder<Object>) messages.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        m.encoder.accept(message, buf);
        // Runs the handler at once on the calling thread, with no network and no hop to the main
        // thread, unlike Forge.
        m.consumer.accept(m.decoder.apply(buf), new CustomPayloadEvent.Context(target.sender()));
    }
    public final class MessageBuilder<M> {
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, CustomPayloadEvent.Context> consumer;
        MessageBuilder(Class<M> type) { this.type = type; }
        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> e) { encoder = e; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> d) { decoder = d; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, CustomPayloadEvent.Context> c) { consumer = c; return this; }
        public void add() { messages.put(type, this); }
    }
}
