/*
 * Common config spec with one progression section. It holds whether progress is kept on death,
 * default true, and skill experience per point, default 100, limited to 1 through 100000.
 */
package com.example.astralskilltree.common.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ModConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue KEEP_ON_DEATH;
    public static final ForgeConfigSpec.IntValue SKILL_EXPERIENCE_PER_POINT;

    static {
        var builder = new ForgeConfigSpec.Builder().push("progression");
        KEEP_ON_DEATH = builder.define("keepOnDeath", true);
        SKILL_EXPERIENCE_PER_POINT = builder.defineInRange("skillExperiencePerPoint", 100, 1, 100000);
        SPEC = builder.pop().build();
    }
}
