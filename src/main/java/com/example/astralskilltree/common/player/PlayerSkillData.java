/*
 * Per-player progress and ability state: skill points and experience toward a goal, mana, souls,
 * and cooldown end times by skill. It also holds a timed transformation, the last death and
 * tracked positions with their dimensions, visited dimensions, met requirements, completed quests
 * and the ability loadout. save writes it all to NBT, and load overwrites every field from a tag,
 * using defaults for absent keys, so one object can be refreshed in place. The getters return the
 * live collections.
 */
package com.example.astralskilltree.common.player;

import java.util.*;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class PlayerSkillData {
    /**
     * goal and mana start at 100 and the others at 0, the same defaults load uses for missing
     * keys.
     */
    private int points, experience, goal = 100, mana = 100, souls;
    private final Map<Identifier, Long> cooldowns = new LinkedHashMap<>();
    private Identifier transformation;
    private long transformationUntil;
    private BlockPos deathPos, trackedPos;
    private ResourceKey<Level> deathDimension, trackedDimension;
    /**
     * The linked sets keep insertion order through save and load; requirements is a plain hash set
     * and does not.
     */
    private final Set<Identifier> skills = new LinkedHashSet<>(), visited = new LinkedHashSet<>(),
            requirements = new HashSet<>();
    private final Set<String> quests = new LinkedHashSet<>();
    private final List<Identifier> loadout = new ArrayList<>();

    public CompoundTag save() {
        var tag = new CompoundTag();
        tag.put("skills", list(skills));
        tag.putInt("points", points);
        tag.putInt("experience", experience);
        tag.putInt("goal", goal);
        tag.putInt("mana", mana);
        tag.putInt("souls", souls);
        var times = new CompoundTag();
        // Cooldowns become a compound keyed by the skill id string, with the end time as a long.
        cooldowns.forEach((id, until) -> times.putLong(id.toString(), until));
        tag.put("cooldowns", times);
        // Optional values are written only when set, so load can turn their absence back into
        // null.
        if (transformation != null) tag.putString("transformation", transformation.toString());
        tag.putLong("transformation_until", transformationUntil);
        if (deathPos != null) tag.putLong("death_pos", deathPos.asLong());
        if (deathDimension != null) tag.putString("death_dimension", deathDimension.location().toString());
        tag.put("visited", list(visited));
        if (trackedPos != null) tag.putLong("tracked_pos", trackedPos.asLong());
        if (trackedDimension != null) tag.putString("tracked_dimension", trackedDimension.location().toString());
        tag.put("requirements", list(requirements));
        tag.put("quests", list(quests));
        tag.put("loadout", list(loadout));
        return tag;
    }

    public void load(CompoundTag tag) {
        read(tag, "skills", skills, Identifier::parse);
        points = tag.getIntOr("points", 0);
        experience = tag.getIntOr("experience", 0);
        goal = tag.getIntOr("goal", 100);
        mana = tag.getIntOr("mana", 100);
        souls = tag.getIntOr("souls", 0);
        // Cleared first so a cooldown missing from the tag does not linger from an earlier load.
        cooldowns.clear();
        CompoundTag times = tag.getCompoundOrEmpty("cooldowns");
        for (String key : times.keySet()) cooldowns.put(Identifier.parse(key), times.getLongOr(key, 0L));
        transformation = tag.contains("transformation") ? Identifier.parse(tag.getStringOr("transformation", "")) : null;
        transformationUntil = tag.getLongOr("transformation_until", 0L);
        deathPos = tag.contains("death_pos") ? BlockPos.of(tag.getLongOr("death_pos", 0L)) : null;
        deathDimension = dimension(tag, "death_dimension");
        read(tag, "visited", visited, Identifier::parse);
        trackedPos = tag.contains("tracked_pos") ? BlockPos.of(tag.getLongOr("tracked_pos", 0L)) : null;
        trackedDimension = dimension(tag, "tracked_dimension");
        read(tag, "requirements", requirements, Identifier::parse);
        read(tag, "quests", quests, s -> s);
        read(tag, "loadout", loadout, Identifier::parse);
    }

    /**
     * Every value is stored in its string form, and the readers parse it back.
     */
    private static ListTag list(Collection<?> values) {
        var list = new ListTag();
        for (Object value : values) list.add(StringTag.valueOf(value.toString()));
        return list;
    }

    private static <T> void read(CompoundTag tag, String key, Collection<T> into, Function<String, T> parser) {
        // Clears before filling, so load replaces the collection; a missing key leaves it empty.
        into.clear();
        ListTag list = tag.getListOrEmpty(key);
        for (int i = 0; i < list.size(); i++) into.add(parser.apply(list.getStringOr(i, "")));
    }

    private static ResourceKey<Level> dimension(CompoundTag tag, String key) {
        return tag.contains(key) ? ResourceKey.create(Registries.DIMENSION, Identifier.parse(tag.getStringOr(key, ""))) : null;
    }

    /**
     * A save followed by a load of the other object, so this one refills its own collections
     * rather than sharing the other's.
     */
    public void copyFrom(PlayerSkillData other) { load(other.save()); }
    public Set<Identifier> skills() { return skills; }
    public boolean hasSkill(Identifier id) { return skills.contains(id); }
    public int skillPoints() { return points; }
    public void addSkillPoints(int amount) { points += amount; }
    public int skillExperience() { return experience; }
    public int skillExperienceGoal() { return goal; }
    public void setSkillExperienceGoal(int goal) { this.goal = goal; }

    public void addSkillExperience(int amount) {
        experience += amount;
        // Whole goals carry into points and the remainder stays. For example, 80 experience plus
        // 50 with goal 100 makes 130, which gives one point with 30 left.
        points += experience / goal;
        experience %= goal;
    }

    public int mana() { return mana; }
    public void setMana(int mana) { this.mana = mana; }
    public int souls() { return souls; }
    public void addSouls(int amount) { souls += amount; }
    /**
     * A skill with no entry reads 0, which any current game time has already passed.
     */
    public long cooldownUntil(Identifier id) { return cooldowns.getOrDefault(id, 0L); }
    public void setCooldown(Identifier id, long until) { cooldowns.put(id, until); }
    /**
     * Drops entries whose end time has been reached, the same test that marks a skill as ready.
     */
    public void sanitizeCooldowns(long gameTime) { cooldowns.values().removeIf(until -> until <= gameTime); }
    public Identifier activeTransformation() { return transformation; }
    public long transformationUntil() { return transformationUntil; }
    public void startTransformation(Identifier id, long until) { transformation = id; transformationUntil = until; }
    public void clearTransformation() { startTransformation(null, 0L); }
    public BlockPos lastDeathPosition() { return deathPos; }
    public ResourceKey<Level> lastDeathDimension() { return deathDimension; }
    public void recordDeath(ResourceKey<Level> dimension, BlockPos pos) { deathDimension = dimension; deathPos = pos; }
    public void visitDimension(ResourceKey<Level> dimension) { visited.add(dimension.location()); }
    public boolean hasVisited(Identifier dimension) { return visited.contains(dimension); }
    public void trackPosition(ResourceKey<Level> dimension, BlockPos pos) { trackedDimension = dimension; trackedPos = pos; }
    public void setMetRequirements(Set<Identifier> met) { requirements.clear(); requirements.addAll(met); }
    public boolean hasMetRequirement(Identifier advancement) { return requirements.contains(advancement); }
    /**
     * True only the first time an id is added; later calls leave the set as it is.
     */
    public boolean completeQuest(String id) { return quests.add(id); }
    /**
     * The live list, so changes made through it show up directly in this data.
     */
    public List<Identifier> abilityLoadout() { return loadout; }
    /**
     * Clears before copying, so the argument must be a different list from abilityLoadout(), or
     * the loadout ends up empty.
     */
    public void setAbilityLoadout(List<Identifier> ids) { loadout.clear(); loadout.addAll(ids); }
}
