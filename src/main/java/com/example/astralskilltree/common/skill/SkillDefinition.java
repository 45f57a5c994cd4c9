/*
 * One skill as the registry parses it: an optional parent and advancement gate, a point cost, and
 * an effect. The effect has a type, a cooldown in ticks and named numbers. A skill is active only
 * when its cooldown is above zero, and value gives the fallback for a missing key.
 */
package com.example.astralskilltree.common.skill;

import java.util.Map;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public record SkillDefinition(Identifier id, SkillBranch branch, @Nullable Identifier parent, int cost,
        @Nullable Identifier advancement, Effect effect) {
    public String nameKey() { return "skill.astral_skill_tree." + id.getPath(); }
    public boolean active() { return effect.cooldownTicks() > 0; }

    public record Effect(String type, int cooldownTicks, Map<String, Double> values) {
        public double value(String key, double fallback) { return values.getOrDefault(key, fallback); }
    }
}
