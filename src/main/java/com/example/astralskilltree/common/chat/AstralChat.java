/*
 * Chat text helpers. banner gives a bold light-purple banner. tip puts a gold star before a grey
 * copy of the message, so the caller's component keeps its own style.
 */
package com.example.astralskilltree.common.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class AstralChat {
    public static MutableComponent banner() {
        return Component.translatable("chat.astral_skill_tree.banner")
                .withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD);
    }

    public static MutableComponent tip(Component message) {
        return Component.literal("✦ ").withStyle(ChatFormatting.GOLD)
                .append(message.copy().withStyle(ChatFormatting.GRAY));
    }
}
