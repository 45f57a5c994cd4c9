// Stand-in for Minecraft's Entity: only what astral_skill_tree calls.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.*;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity {
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    private float yRot;
    private Component customName;
    private final AttachCapabilitiesEvent<Entity> caps = new AttachCapabilitiesEvent.Entities(this);
    private boolean capsInvalid;
    protected Entity(Level level) {
        (this.level = level).entities.add(this);
        MinecraftForge.EVENT_BUS.post(caps);
    }
    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    /**
     * Every entity gets the fixed 1.62 eye offset here, not a per-type eye height.
     */
    public Vec3 getEyePosition() { return new Vec3(x, y + 1.62, z); }
    /**
     * Uses yaw only: pitch is ignored, so the look vector is always horizontal.
     */
    public Vec3 getLookAngle() { return new Vec3(-Math.sin(Math.toRadians(yRot)), 0, Math.cos(Math.toRadians(yRot))); }
    public BlockPos blockPosition() { return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }
    public float getYRot() { return yRot; }
    public float distanceTo(Entity e) { return (float) position().distanceTo(e.position()); }
    public Component getDisplayName() { return customName != null ? customName : Component.literal(getClass().getSimpleName()); }
    /**
     * Hits nothing: always returns the point at full reach along the look vector, ignoring blocks
     * and fluids.
     */
    public HitResult pick(double reach, float partialTick, boolean fluids) { return new HitResult(getEyePosition().add(getLookAngle().scale(reach))); }
    public DamageSources damageSources() { return new DamageSources(); }
    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        if (!capsInvalid && cap.isRegistered()) for (ICapabilityProvider p : caps.getCapabilities().values()) {
            LazyOptional<T> found = p.getCapability(cap, null);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }
    public void reviveCaps() { capsInvalid = false; }
    public void invalidateCaps() { capsInvalid = true; caps.getListeners().forEach(Runnable::run); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setLevel(Level level) { this.level.entities.remove(this); (this.level = level).entities.add(this); }
    public void setCustomName(Component name) { customName = name; }
}
