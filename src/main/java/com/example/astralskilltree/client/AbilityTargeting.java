/*
 * Client-side aiming for an ability. begin stores a preview, and tick recomputes it each tick from
 * where the player looks. When the trajectory setting is on, tick also draws particles along the
 * aim line and around the effect radius. confirm sends the cast if the preview is valid. All state
 * lives in the one static preview, which is null when nothing is aimed.
 */
package com.example.astralskilltree.client;

import com.example.astralskilltree.common.config.ClientConfig;
import com.example.astralskilltree.common.network.SkillNetwork;
import com.example.astralskilltree.common.player.PlayerSkillData;
import com.example.astralskilltree.common.skill.SkillDefinition;
import com.example.astralskilltree.common.skill.SkillManager;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/** The ability being aimed while its key is held; the preview is recomputed every tick. */
public final class AbilityTargeting {
    /**
     * Null whenever no ability is aimed; slot, isAiming and preview all read it.
     */
    private static Preview preview;

    private AbilityTargeting() {
    }

    public static void begin(int slot, SkillDefinition definition) {
        preview = compute(Minecraft.getInstance(), slot, definition);
    }

    public static void tick(Minecraft minecraft) {
        if (preview == null) {
            return;
        }
        // Aiming cannot go on without a player and a world, so it ends instead.
        if (minecraft.player == null || minecraft.level == null) {
            cancel();
            return;
        }
        preview = compute(minecraft, preview.slot(), preview.definition());
        // The preview is still refreshed with the setting off; only the particles are skipped.
        if (!ClientConfig.SHOW_TARGETING_TRAJECTORY.get()) {
            return;
        }
        // The particle count scales with density but never drops below one. Density 0.5 gives 4
        // particles, and density 0 still gives 1.
        int count = Math.max(1, (int) Math.round(8 * ClientConfig.PARTICLE_DENSITY.get()));
        Vec3 eye = minecraft.player.getEyePosition();
        Vec3 center = preview.center();
        double radius = preview.radius();
        for (int i = 0; i < count; i++) {
            // Points sit at fractions (i + 1) / count of the way from eye to centre. With 4 points
            // they fall at a quarter, a half, three quarters and the centre itself, and never at
            // the eye.
            Vec3 point = eye.add(center.subtract(eye).scale((i + 1.0) / count));
            minecraft.level.addParticle(ParticleTypes.END_ROD, point.x, point.y, point.z, 0, 0, 0);
            if (radius > 0) {
                // The ring uses the same count, spaced evenly around the centre at the centre's
                // height. With 4 points they sit a quarter turn apart.
                double angle = Math.PI * 2 * i / count;
                minecraft.level.addParticle(ParticleTypes.END_ROD, center.x + Math.cos(angle) * radius,
                        center.y, center.z + Math.sin(angle) * radius, 0, 0, 0);
            }
        }
    }

    /** Casts only a valid preview; aiming ends either way. */
    public static void confirm() {
        if (preview != null && preview.valid()) {
            Vec3 center = preview.center();
            SkillNetwork.sendToServer(new SkillNetwork.ActivateMessage(
                    preview.definition().id(), center.x, center.y, center.z));
            // Recorded locally so the slot can flash at once.
            ClientAbilitySlots.markActivated(preview.definition().id());
        }
        cancel();
    }

    public static void cancel() { preview = null; }
    public static int slot() { return preview == null ? -1 : preview.slot(); }
    public static boolean isAiming() { return preview != null; }
    public static Preview preview() { return preview; }

    private static Preview compute(Minecraft minecraft, int slot, SkillDefinition definition) {
        var player = minecraft.player;
        // A skill with no positive range targets the caster. The centre stays at the player's feet
        // and the distance is 0.
        double range = definition.effect().value("range", 0);
        Vec3 eye = player.getEyePosition();
        Vec3 center = player.position();
        Component targetName = null;
        if (range > 0) {
            // A living entity under the crosshair is used only if its position is within range of
            // the eye. Otherwise a ray of that length, ignoring fluids, gives the point it hits or
            // the ray's end.
            if (minecraft.crosshairPickEntity instanceof LivingEntity target
                    && eye.distanceTo(target.position()) <= range) {
                center = target.position();
                targetName = target.getDisplayName();
            } else {
                center = player.pick(range, 1F, false).getLocation();
            }
        }
        PlayerSkillData data = ClientSkillState.data();
        // Valid only when the cooldown has passed (a skill with no recorded cooldown reads 0) and
        // both mana and souls cover the costs from SkillManager.
        boolean valid = data.cooldownUntil(definition.id()) <= minecraft.level.getGameTime()
                && data.mana() >= SkillManager.manaCost(definition)
                && data.souls() >= SkillManager.soulCost(definition);
        return new Preview(slot, definition, range > 0 ? Shape.AREA : Shape.SELF, center,
                range > 0 ? eye.distanceTo(center) : 0, definition.effect().value("radius", 0),
                targetName, valid, AstralUi.branchColor(definition.branch()));
    }

    public enum Shape {
        SELF, AREA;

        public Component label() {
            // The key is built from the lowercased constant name, for example shape_area.
            return Component.translatable("hud.astral_skill_tree.shape_" + name().toLowerCase());
        }
    }

    public record Preview(int slot, SkillDefinition definition, Shape shape, Vec3 center, double distance,
                          double radius, @Nullable Component targetName, boolean valid, int color) {
    }
}
