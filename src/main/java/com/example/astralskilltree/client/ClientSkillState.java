/*
 * Holds the client copy of the player's data, plus the maximum mana and cooldown multiplier sent
 * with it. It records when the skill-point count rises, and hasFreshPointEarned stays true for 60
 * ticks after. clear resets everything and swaps in a new data object, so callers should fetch
 * data() each time rather than keep it.
 */
package com.example.astralskilltree.client;

import com.example.astralskilltree.common.player.PlayerSkillData;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;

/** The player's data as the server last sent it. */
public final class ClientSkillState {
    private static PlayerSkillData data = new PlayerSkillData();
    private static int maximumMana = 100;
    private static double cooldownMultiplier = 1;
    /** Whether a state message arrived since the last clear(); only later ones can flag a point. */
    private static boolean received;
    /**
     * Starts 60 ticks before tick 0, so nothing counts as fresh at the start.
     */
    private static long pointEarnedAt = -60;

    private ClientSkillState() {
    }

    public static PlayerSkillData data() { return data; }

    public static void apply(CompoundTag tag, int maximumMana, double cooldownMultiplier) {
        int points = data.skillPoints();
        data.load(tag);
        // The first message after clear only sets the baseline, so points already saved when
        // joining are not taken as just earned.
        if (received && data.skillPoints() > points) {
            pointEarnedAt = Minecraft.getInstance().level.getGameTime();
        }
        received = true;
        ClientSkillState.maximumMana = maximumMana;
        ClientSkillState.cooldownMultiplier = cooldownMultiplier;
    }

    public static void clear() {
        data = new PlayerSkillData();
        maximumMana = 100;
        cooldownMultiplier = 1;
        received = false;
        pointEarnedAt = -60;
    }

    public static int maximumMana() { return maximumMana; }
    public static double cooldownMultiplier() { return cooldownMultiplier; }

    public static boolean hasFreshPointEarned() {
        return Minecraft.getInstance().level.getGameTime() - pointEarnedAt < 60;
    }
}
