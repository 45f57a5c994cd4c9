/*
 * The four skill branches, each with a packed colour int and a translation key made from its
 * lower-cased name, such as branch.astral_skill_tree.arcane.
 */
package com.example.astralskilltree.common.skill;

import java.util.Locale;

public enum SkillBranch {
    VANGUARD(0xFFE69F00), ARCANE(0xFF56B4E9), SURVIVAL(0xFFF0E442), ASCENSION(0xFF009E73);

    private final int color;

    SkillBranch(int color) { this.color = color; }
    public int color() { return color; }
    public String nameKey() { return "branch.astral_skill_tree." + name().toLowerCase(Locale.ROOT); }
}
