// Stand-in for Forge's LivingDeathEvent: only what astral_skill_tree calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public record LivingDeathEvent(LivingEntity entity, DamageSource source) {
    public LivingEntity getEntity() { return entity; }
    public DamageSource getSource() { return source; }
}
