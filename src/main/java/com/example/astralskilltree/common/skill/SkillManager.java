/*
 * Server rules for skills. The class works out costs and passive totals from owned effects, checks
 * and applies unlocks, casts active abilities, reorders the loadout and sends state to the client.
 * Passive effects are summed by type over owned skills: mana raises the base maximum of 100,
 * cooldown shortens cooldowns, and max_health becomes health modifiers. unlock refreshes
 * advancements, checks, spends, normalises, reapplies attributes and synchronises, in that order.
 * activate and setLoadout also finish with synchronize.
 */
package com.example.astralskilltree.common.skill;

import com.example.astralskilltree.common.network.SkillNetwork;
import com.example.astralskilltree.common.player.PlayerSkillData;
import com.example.astralskilltree.common.player.PlayerSkillProvider;

import java.util.*;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class SkillManager {
    /**
     * Costs round to the nearest whole number; a skill with no mana_cost or soul_cost key costs 0.
     */
    public static int manaCost(SkillDefinition def) { return (int) Math.round(def.effect().value("mana_cost", 0)); }
    public static int soulCost(SkillDefinition def) { return (int) Math.round(def.effect().value("soul_cost", 0)); }
    /**
     * Owning one mana skill with amount 50 gives 100 + 50 = 150.
     */
    public static int maximumMana(PlayerSkillData data) { return 100 + (int) Math.round(owned(data, "mana")); }
    /**
     * The multiplier is 1 minus the owned cooldown amounts, with a floor of 0.1. A total of 0.25
     * gives 0.75, and 1.2 gives 0.1, so no cooldown falls below a tenth of its length.
     */
    public static double cooldownMultiplier(PlayerSkillData data) { return Math.max(0.1, 1 - owned(data, "cooldown")); }

    /**
     * Sums the amount of every registered skill that the player owns and whose effect type
     * matches; the result is 0 when none match.
     */
    private static double owned(PlayerSkillData data, String type) {
        return SkillRegistry.all().stream().filter(def -> data.hasSkill(def.id()) && def.effect().type().equals(type))
                .mapToDouble(def -> def.effect().value("amount", 0)).sum();
    }

    /**
     * Ids missing from the registry, and passive skills, both count as not owned.
     */
    private static boolean ownedActive(PlayerSkillData data, Identifier id) {
        SkillDefinition def = SkillRegistry.get(id);
        return def != null && def.active() && data.hasSkill(id);
    }

    public static void normalizeLoadedData(PlayerSkillData data) {
        data.skills().removeIf(id -> SkillRegistry.get(id) == null);
        // A null transformation also looks up as null in the LinkedHashMap, so clearTransformation
        // runs then too.
        if (SkillRegistry.get(data.activeTransformation()) == null) data.clearTransformation();
        List<Identifier> loadout = new ArrayList<>(data.abilityLoadout());
        // Every registered id is appended after the current loadout. distinct keeps first
        // occurrences and the filter keeps only owned actives, so the saved order stays and new
        // actives join at the end. For example, loadout [B] with owned actives A and B, registered
        // in the order A, B, becomes [B, A].
        SkillRegistry.all().forEach(def -> loadout.add(def.id()));
        data.setAbilityLoadout(loadout.stream().distinct().filter(id -> ownedActive(data, id)).toList());
        data.addSkillExperience(0);
        // Clamps mana into 0..maximum, so 180 mana becomes 150 when the maximum is now 150.
        data.setMana(Math.max(0, Math.min(data.mana(), maximumMana(data))));
    }

    /**
     * Rebuilds the met set from scratch on each call. An advancement id that the server does not
     * know counts as not met.
     */
    public static void refreshAdvancementRequirements(ServerPlayer player, PlayerSkillData data) {
        Set<Identifier> met = new HashSet<>();
        for (SkillDefinition def : SkillRegistry.all()) {
            var holder = def.advancement() == null ? null : player.level().getServer().getAdvancements().get(def.advancement());
            if (holder != null && player.getAdvancements().getOrStartProgress(holder).isDone()) met.add(def.advancement());
        }
        data.setMetRequirements(met);
    }

    /**
     * Keeps one transient MAX_HEALTH modifier per max_health skill, keyed by the skill id. Owned
     * skills are added or updated and others are removed, so repeated calls never stack. Transient
     * modifiers are not written to the entity's saved data, so the bonus lasts only while this has
     * been applied.
     */
    public static void reapplyAttributeModifiers(ServerPlayer player) {
        PlayerSkillProvider.get(player).ifPresent(data -> {
            var health = player.getAttribute(Attributes.MAX_HEALTH);
            for (SkillDefinition def : SkillRegistry.all()) {
                if (!def.effect().type().equals("max_health")) continue;
                // For example, amount 4 on the base of 20 gives a maximum health of 24.
                if (data.hasSkill(def.id())) health.addOrUpdateTransientModifier(new AttributeModifier(
                        def.id(), def.effect().value("amount", 0), AttributeModifier.Operation.ADD_VALUE));
                else health.removeModifier(def.id());
            }
        });
    }

    public static void synchronizeCatalog(ServerPlayer player) {
        SkillNetwork.sendToPlayer(player, new SkillNetwork.CatalogMessage(SkillRegistry.json()));
    }

    /**
     * The message carries the derived maximum mana and cooldown multiplier alongside the saved
     * data, so the client receives the server's values.
     */
    public static void synchronize(ServerPlayer player) {
        PlayerSkillProvider.backup(player);
        PlayerSkillProvider.get(player).ifPresent(data -> SkillNetwork.sendToPlayer(player,
                new SkillNetwork.StateMessage(data.save(), maximumMana(data), cooldownMultiplier(data))));
    }

    /**
     * Advancements are refreshed first so that one completed since the last check counts. A
     * refused unlock returns without spending or synchronising.
     */
    public static void unlock(ServerPlayer player, Identifier id) {
        PlayerSkillProvider.get(player).ifPresent(data -> {
            refreshAdvancementRequirements(player, data);
            SkillDefinition def = SkillRegistry.get(id);
            // && binds tighter than ||, so the parent and advancement tests apply only when that
            // field is set.
            if (def == null || data.hasSkill(id) || def.parent() != null && !data.hasSkill(def.parent())
                    || def.advancement() != null && !data.hasMetRequirement(def.advancement())
                    || def.cost() > data.skillPoints()) return;
            data.addSkillPoints(-def.cost());
            data.skills().add(id);
            // Normalising after the add puts a newly unlocked active into the loadout and
            // re-clamps mana against the new maximum.
            normalizeLoadedData(data);
            reapplyAttributeModifiers(player);
            synchronize(player);
        });
    }

    /**
     * center is the aimed point and is used only by blast effects with a positive range.
     */
    public static void activate(ServerPlayer player, Identifier id, Vec3 center) {
        var data = PlayerSkillProvider.get(player).orElse(null);
        SkillDefinition def = SkillRegistry.get(id);
        long time = player.level().getGameTime();
        // ownedActive has already rejected unknown ids, so def is non-null by the time manaCost
        // and soulCost read it. A cooldown ending exactly now is ready.
        if (data == null || !ownedActive(data, id) || data.cooldownUntil(id) > time
                || data.mana() < manaCost(def) || data.souls() < soulCost(def)) return;
        var effect = def.effect();
        switch (effect.type()) {
            case "blast" -> {
                // A blast without range is centred on the caster.
                Vec3 origin = effect.value("range", 0) > 0 ? center : player.position();
                double radius = effect.value("radius", 0);
                // The box is a cube with sides twice the radius, 6 blocks for radius 3, and the
                // predicate then trims it to the true sphere and leaves out the caster.
                for (LivingEntity target : player.level().getEntitiesOfClass(LivingEntity.class, AABB.ofSize(origin,
                        radius * 2, radius * 2, radius * 2), e -> e != player && e.position().distanceTo(origin) <= radius)) {
                    target.hurtServer(player.level(), player.damageSources().playerAttack(player),
                            (float) effect.value("damage", 0));
                }
            }
            // The end is an absolute game time. The default duration is 200 ticks for ascension
            // and 180 for form, used when duration is missing.
            case "ascension", "form" -> data.startTransformation(id,
                    time + Math.round(effect.value("duration", effect.type().equals("ascension") ? 200 : 180)));
        }
        // Costs and the cooldown are charged for every effect type, including types that the
        // switch does not handle.
        data.setMana(data.mana() - manaCost(def));
        data.addSouls(-soulCost(def));
        // The cooldown ends at now + round(ticks × multiplier): 100 ticks at 0.75, cast at time
        // 1000, ends at 1075.
        data.setCooldown(id, time + Math.round(effect.cooldownTicks() * cooldownMultiplier(data)));
        synchronize(player);
    }

    public static void setLoadout(ServerPlayer player, List<Identifier> ids) {
        PlayerSkillProvider.get(player).ifPresent(data -> {
            // A loadout has no repeats, so ids is a reordering of it.
            List<Identifier> loadout = data.abilityLoadout();
            // Any other request, such as added, dropped or unknown ids, is ignored. The
            // synchronize below still runs, so the client gets the current loadout back.
            if (ids.size() == loadout.size() && ids.containsAll(loadout)) data.setAbilityLoadout(ids);
        });
        synchronize(player);
    }
}
