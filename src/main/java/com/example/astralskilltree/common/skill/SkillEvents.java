/*
 * Forge handlers that drive skill progress on the server. They register the player data
 * capability, turn the value of each picked-up experience orb into skill experience, regenerate
 * mana, record deaths and soul kills, and register the /skilltree command. The XP, mana and soul
 * handlers call SkillManager.synchronize after changing data, which backs the data up and sends it
 * to the client. The death handler does not call it.
 */
package com.example.astralskilltree.common.skill;

import com.example.astralskilltree.common.network.SkillNetwork;
import com.example.astralskilltree.common.player.PlayerSkillData;
import com.example.astralskilltree.common.player.PlayerSkillProvider;

import net.minecraft.commands.Commands;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "astral_skill_tree")
public final class SkillEvents {
    @SubscribeEvent
    public static void capabilities(RegisterCapabilitiesEvent event) { event.register(PlayerSkillData.class); }

    @SubscribeEvent
    public static void pickupXp(PlayerXpEvent.PickupXp event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerSkillProvider.get(player).ifPresent(data -> data.addSkillExperience(event.getOrb().getValue()));
            // This sits outside ifPresent, so it also runs for a player with no skill data.
            SkillManager.synchronize(player);
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent.Post event) {
        // Runs only when the game time is a multiple of 20, which is once a second at the normal
        // rate of 20 ticks per second.
        if (event.player() instanceof ServerPlayer player && player.level().getGameTime() % 20 == 0) {
            PlayerSkillProvider.get(player).ifPresent(data -> {
                int maximum = SkillManager.maximumMana(data);
                // Returning early when mana is full means a full bar sends no packet each second.
                if (data.mana() >= maximum) return;
                // Adds 5 and clamps to the maximum: with a maximum of 150 and 148 mana the result
                // is 150, not 153.
                data.setMana(Math.min(maximum, data.mana() + 5));
                SkillManager.synchronize(player);
            });
        }
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerSkillProvider.get(player).ifPresent(data ->
                    data.recordDeath(player.level().dimension(), player.blockPosition()));
            PlayerSkillProvider.captureDeathSnapshot(player);
        }
        // Checked separately from the block above, so any living victim counts, mobs included. The
        // identity check stops a player earning a soul from their own death.
        if (event.getSource().getEntity() instanceof ServerPlayer killer && killer != event.getEntity()) {
            PlayerSkillProvider.get(killer).ifPresent(data -> {
                // Only owners of soul_collector gain souls, one per kill.
                if (!data.hasSkill(Identifier.parse("astral_skill_tree:soul_collector"))) return;
                data.addSouls(1);
                SkillManager.synchronize(killer);
            });
        }
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        // A bare literal with no permission check. getPlayerOrException throws for a source that
        // is not a player. Returning 1 reports one success to the dispatcher.
        event.getDispatcher().register(Commands.literal("skilltree").executes(c -> {
            SkillNetwork.sendToPlayer(c.getSource().getPlayerOrException(), new SkillNetwork.OpenTreeMessage());
            return 1;
        }));
    }
}
