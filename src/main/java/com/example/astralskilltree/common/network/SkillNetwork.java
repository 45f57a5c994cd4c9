/*
 * Declares the mod's network channel and its six messages. Each message record carries its own
 * encode, decode and handle methods, and register ties them to the channel. sendToPlayer and
 * sendToServer send in each direction. Catalog, state and open-tree messages are handled by client
 * classes. Unlock, activate and loadout messages act on the sending player through SkillManager.
 */
package com.example.astralskilltree.common.network;

import com.example.astralskilltree.client.ClientEventHandler;
import com.example.astralskilltree.client.ClientSkillState;
import com.example.astralskilltree.common.skill.SkillManager;
import com.example.astralskilltree.common.skill.SkillRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.network.CustomPayloadEvent.Context;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public final class SkillNetwork {
    public static final SimpleChannel CHANNEL = ChannelBuilder
            .named(Identifier.fromNamespaceAndPath("astral_skill_tree", "main")).networkProtocolVersion(1).simpleChannel();

    /**
     * Messages are numbered in registration order, so both sides must register this same list in
     * this order.
     */
    public static void register() {
        add(CatalogMessage.class, CatalogMessage::encode, CatalogMessage::decode, CatalogMessage::handle);
        add(StateMessage.class, StateMessage::encode, StateMessage::decode, StateMessage::handle);
        add(OpenTreeMessage.class, OpenTreeMessage::encode, OpenTreeMessage::decode, OpenTreeMessage::handle);
        add(UnlockMessage.class, UnlockMessage::encode, UnlockMessage::decode, UnlockMessage::handle);
        add(ActivateMessage.class, ActivateMessage::encode, ActivateMessage::decode, ActivateMessage::handle);
        add(LoadoutMessage.class, LoadoutMessage::encode, LoadoutMessage::decode, LoadoutMessage::handle);
    }

    private static <M> void add(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Context> handler) {
        // consumerMainThread runs each handler on the receiving side's main thread, so handlers
        // can touch game and screen state directly.
        CHANNEL.messageBuilder(type).encoder(encoder).decoder(decoder).consumerMainThread(handler).add();
    }

    public static void sendToPlayer(ServerPlayer player, Object message) {
        CHANNEL.send(message, PacketDistributor.PLAYER.with(player));
    }

    public static void sendToServer(Object message) { CHANNEL.send(message, PacketDistributor.SERVER.noArg()); }

    public record CatalogMessage(String json) {
        void encode(FriendlyByteBuf b) { b.writeUtf(json); }
        static CatalogMessage decode(FriendlyByteBuf b) { return new CatalogMessage(b.readUtf()); }
        void handle(Context c) { SkillRegistry.load(json); }
    }

    public record StateMessage(CompoundTag data, int maximumMana, double cooldownMultiplier) {
        /**
         * decode must read the tag, the int and the double in the same order encode writes them.
         */
        void encode(FriendlyByteBuf b) { b.writeNbt(data).writeInt(maximumMana).writeDouble(cooldownMultiplier); }
        static StateMessage decode(FriendlyByteBuf b) { return new StateMessage(b.readNbt(), b.readInt(), b.readDouble()); }
        void handle(Context c) { ClientSkillState.apply(data, maximumMana, cooldownMultiplier); }
    }

    public record OpenTreeMessage() {
        void encode(FriendlyByteBuf b) {}
        static OpenTreeMessage decode(FriendlyByteBuf b) { return new OpenTreeMessage(); }
        void handle(Context c) { ClientEventHandler.openFromServer(); }
    }

    public record UnlockMessage(Identifier id) {
        void encode(FriendlyByteBuf b) { b.writeIdentifier(id); }
        static UnlockMessage decode(FriendlyByteBuf b) { return new UnlockMessage(b.readIdentifier()); }
        /**
         * The context's getSender names the player who asked for the unlock.
         */
        void handle(Context c) { SkillManager.unlock(c.getSender(), id); }
    }

    /**
     * Carries the skill id and the point the client aimed at.
     */
    public record ActivateMessage(Identifier id, double x, double y, double z) {
        void encode(FriendlyByteBuf b) { b.writeIdentifier(id).writeDouble(x).writeDouble(y).writeDouble(z); }
        static ActivateMessage decode(FriendlyByteBuf b) {
            return new ActivateMessage(b.readIdentifier(), b.readDouble(), b.readDouble(), b.readDouble());
        }
        void handle(Context c) { SkillManager.activate(c.getSender(), id, new Vec3(x, y, z)); }
    }

    public record LoadoutMessage(List<Identifier> ids) {
        void encode(FriendlyByteBuf b) {
            // Written as a count followed by each id, so [a, b] goes out as 2, a, b.
            b.writeInt(ids.size());
            ids.forEach(b::writeIdentifier);
        }
        static LoadoutMessage decode(FriendlyByteBuf b) {
            List<Identifier> ids = new ArrayList<>();
            // Reads as many ids as the count gives; a count of 0 or less yields an empty list.
            for (int i = b.readInt(); i > 0; i--) ids.add(b.readIdentifier());
            return new LoadoutMessage(ids);
        }
        void handle(Context c) { SkillManager.setLoadout(c.getSender(), ids); }
    }
}
