/*
 * Declares the client's Forge config spec in a static initializer and exposes typed accessors and
 * setters over it. Every value sits under an "interface" section, and each HUD element gets its
 * own x/y offset pair nested under "hudLayout" in a subsection named by the element's config key.
 * Setters only change in-memory values; a file write happens only where save or a value's own save
 * is called, as in the trajectory toggle, the full layout reset and preset application. colorFor
 * swaps branch colors for a fixed palette whenever a colorblind mode other than DEFAULT is
 * selected.
 */
package com.example.astralskilltree.common.config;

import java.util.EnumMap;

import net.minecraftforge.common.ForgeConfigSpec;

/** Client-only UI and rendering preferences. */
public final class ClientConfig {
    /**
     * Built once at class load from the builder below; save writes through it.
     */
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue SHOW_TARGETING_TRAJECTORY;
    public static final ForgeConfigSpec.DoubleValue HUD_SCALE;
    public static final ForgeConfigSpec.IntValue HUD_OFFSET_X;
    public static final ForgeConfigSpec.IntValue HUD_OFFSET_Y;
    public static final ForgeConfigSpec.DoubleValue HUD_OPACITY;
    public static final ForgeConfigSpec.DoubleValue GLOW_INTENSITY;
    public static final ForgeConfigSpec.DoubleValue PARTICLE_DENSITY;
    public static final ForgeConfigSpec.BooleanValue SCREEN_SHAKE;
    public static final ForgeConfigSpec.BooleanValue COMPACT_HUD;
    public static final ForgeConfigSpec.BooleanValue SHOW_COSMETIC_AURAS;
    public static final ForgeConfigSpec.BooleanValue SHOW_COSMETIC_TRAILS;
    public static final ForgeConfigSpec.EnumValue<ColorblindMode> COLORBLIND_MODE;
    public static final ForgeConfigSpec.EnumValue<QualityPreset> QUALITY_PRESET;
    /**
     * Filled for every HudElement during static initialization, so a lookup by any non-null
     * element finds an entry.
     */
    private static final EnumMap<HudElement, ForgeConfigSpec.IntValue> HUD_ELEMENT_X =
            new EnumMap<>(HudElement.class);
    private static final EnumMap<HudElement, ForgeConfigSpec.IntValue> HUD_ELEMENT_Y =
            new EnumMap<>(HudElement.class);

    public enum ColorblindMode {
        DEFAULT, DEUTERANOPIA, PROTANOPIA, TRITANOPIA, HIGH_CONTRAST
    }

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Each push opens a nested section, and the pops must balance them so later keys land at
        // the intended level.
        builder.push("interface");
        SHOW_TARGETING_TRAJECTORY = builder
                .comment("Show the client-only particle trajectory and area outline while holding an ability key.")
                .define("showTargetingTrajectory", true);
        HUD_SCALE = builder.defineInRange("hudScale", 1.0D, 0.65D, 1.5D);
        HUD_OFFSET_X = builder.defineInRange("hudOffsetX", 0, -500, 500);
        HUD_OFFSET_Y = builder.defineInRange("hudOffsetY", 0, -300, 300);
        HUD_OPACITY = builder.defineInRange("hudOpacity", 0.92D, 0.25D, 1.0D);
        GLOW_INTENSITY = builder.defineInRange("glowIntensity", 1.0D, 0.0D, 2.0D);
        // The ceiling equals the default, so density can only be lowered from 1.0, down to 0.1.
        PARTICLE_DENSITY = builder.defineInRange("particleDensity", 1.0D, 0.1D, 1.0D);
        SCREEN_SHAKE = builder.define("screenShake", true);
        COMPACT_HUD = builder.define("compactHud", false);
        SHOW_COSMETIC_AURAS = builder.define("showCosmeticAuras", true);
        SHOW_COSMETIC_TRAILS = builder.define("showCosmeticTrails", true);
        COLORBLIND_MODE = builder.defineEnum("colorblindMode", ColorblindMode.DEFAULT);
        QUALITY_PRESET = builder.defineEnum("qualityPreset", QualityPreset.HIGH);
        builder.push("hudLayout");
        // Each element gets its own subsection, e.g. MANA yields interface.hudLayout.mana.x and
        // interface.hudLayout.mana.y.
        for (HudElement element : HudElement.values()) {
            builder.push(element.configKey());
            HUD_ELEMENT_X.put(element, builder
                    .comment("Horizontal offset from this HUD element's default position.")
                    .defineInRange("x", 0, -4000, 4000));
            HUD_ELEMENT_Y.put(element, builder
                    .comment("Vertical offset from this HUD element's default position.")
                    .defineInRange("y", 0, -4000, 4000));
            // Closes the per-element section before the next element is pushed.
            builder.pop();
        }
        // These two pops close hudLayout and then interface, matching the two pushes made before
        // the loop.
        builder.pop();
        builder.pop();
        SPEC = builder.build();
    }

    /**
     * Persists at once through the value's own save, unlike setHudOffset.
     */
    public static void setTargetingTrajectory(boolean enabled) {
        SHOW_TARGETING_TRAJECTORY.set(enabled);
        SHOW_TARGETING_TRAJECTORY.save();
    }

    public static void save() {
        SPEC.save();
    }

    /**
     * A null element finds no map entry, so the call would fail on the chained get.
     */
    public static int hudOffsetX(HudElement element) {
        return HUD_ELEMENT_X.get(element).get();
    }

    public static int hudOffsetY(HudElement element) {
        return HUD_ELEMENT_Y.get(element).get();
    }

    /**
     * Only updates in-memory values; callers must save to persist, as resetHudLayout does once
     * after resetting every element.
     */
    public static void setHudOffset(HudElement element, int x, int y) {
        HUD_ELEMENT_X.get(element).set(x);
        HUD_ELEMENT_Y.get(element).set(y);
    }

    public static void resetHudElement(HudElement element) {
        setHudOffset(element, 0, 0);
    }

    /** Clears every element offset and persists the reset in one file write. */
    public static void resetHudLayout() {
        for (HudElement element : HudElement.values()) resetHudElement(element);
        save();
    }

    /**
     * Records the preset, overwrites the four tuned values for LOW, MEDIUM or HIGH, then saves
     * everything in one write; e.g. LOW sets density 0.25, glow 0.35, shake off and compact HUD
     * on.
     */
    public static void applyPreset(QualityPreset preset) {
        QUALITY_PRESET.set(preset);
        switch (preset) {
            case LOW -> {
                PARTICLE_DENSITY.set(0.25D);
                GLOW_INTENSITY.set(0.35D);
                SCREEN_SHAKE.set(false);
                COMPACT_HUD.set(true);
            }
            case MEDIUM -> {
                PARTICLE_DENSITY.set(0.60D);
                GLOW_INTENSITY.set(0.75D);
                SCREEN_SHAKE.set(true);
                COMPACT_HUD.set(false);
            }
            case HIGH -> {
                PARTICLE_DENSITY.set(1.0D);
                GLOW_INTENSITY.set(1.0D);
                SCREEN_SHAKE.set(true);
                COMPACT_HUD.set(false);
            }
            case CUSTOM -> {
                // Custom keeps the manually chosen values.
            }
        }
        // Runs for CUSTOM too, so the preset choice itself is persisted even when no other value
        // changes.
        save();
    }

    /** Maps a branch color to the selected colorblind palette, keeping the original alpha. */
    public static int colorFor(int baseRgb, int branchOrdinal) {
        // Keeps only the top byte, the alpha, so OR-ing it with an alpha-free palette entry
        // carries the input's alpha over.
        int preserved = baseRgb & 0xFF000000;
        // DEFAULT returns the input unchanged, alpha included, before any palette is built.
        if (COLORBLIND_MODE.get() == ColorblindMode.DEFAULT) return baseRgb;
        int[] palette = switch (COLORBLIND_MODE.get()) {
            case DEUTERANOPIA -> new int[] {0xE69F00, 0x56B4E9, 0xF0E442, 0x0072B2, 0xD55E00,
                    0xCC79A7, 0x8DD3C7, 0xB3A2D8, 0x80B1D3, 0xFDB462, 0xBEBADA, 0xFFFFFF};
            case PROTANOPIA -> new int[] {0xF2B701, 0x5DA5DA, 0xB2912F, 0x60BD68, 0x4D4D4D,
                    0xB276B2, 0x17BECF, 0x9C9EDE, 0x6BAED6, 0xE7BA52, 0xAD9AD6, 0xFFFFFF};
            case TRITANOPIA -> new int[] {0xE45756, 0x4C78A8, 0xF58518, 0x72B7B2, 0xB279A2,
                    0x54A24B, 0xFF9DA6, 0x9D755D, 0x59A14F, 0xE15759, 0xBAB0AC, 0xFFFFFF};
            case HIGH_CONTRAST -> new int[] {0xFF6B35, 0x00C2FF, 0xFFE600, 0x8CFF00, 0x00FFD1,
                    0x00FF66, 0xD7FF00, 0xB967FF, 0x006BFF, 0xFF2ECD, 0xFF9400, 0xFFFFFF};
            case DEFAULT -> new int[] {0xE69F00, 0x56B4E9, 0xF0E442, 0x009E73, 0x0072B2,
                    0xCC79A7, 0xD55E00, 0x8B5CF6, 0x22D3EE, 0xF472B6, 0xFB923C, 0xFFFFFF};
        };
        // floorMod wraps any ordinal into the twelve-entry palette, negatives included: ordinal 13
        // picks index 1 and ordinal -1 picks index 11.
        return preserved | palette[Math.floorMod(branchOrdinal, palette.length)];
    }

    public enum QualityPreset { LOW, MEDIUM, HIGH, CUSTOM }

    public enum HudElement {
        POINTS("points"),
        PROGRESS("progress"),
        MANA("mana"),
        ABILITIES("abilities"),
        TRANSFORMATION("transformation"),
        TACTICAL("tactical"),
        DEATH_COMPASS("death_compass");

        /**
         * Used both as the config section name and as the translation key suffix, e.g.
         * DEATH_COMPASS gives "screen.astral_skill_tree.hud_element_death_compass".
         */
        private final String configKey;
        HudElement(String configKey) { this.configKey = configKey; }
        public String configKey() { return configKey; }
        public String translationKey() { return "screen.astral_skill_tree.hud_element_" + configKey; }
    }

    private ClientConfig() {
    }
}
