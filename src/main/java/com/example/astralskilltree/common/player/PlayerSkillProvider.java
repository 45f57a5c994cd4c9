/*
 * Gives each player a PlayerSkillData through a Forge capability and keeps two UUID-keyed static
 * maps for server players: saved NBT snapshots and cached live data objects. get returns the
 * attached capability when it is present, otherwise the cached object or one rebuilt from a
 * snapshot. Snapshots are taken by backup and captureDeathSnapshot and read by the clone handler
 * to carry progress into the new player entity; death restores depend on the keep-on-death setting
 * and clear the transformation. Login prepares and syncs the data, respawn reapplies attributes
 * and resyncs, and logout drops both map entries for the player.
 */
package com.example.astralskilltree.common.player;

import com.example.astralskilltree.common.config.ModConfig;
import com.example.astralskilltree.common.quest.ArchetypeQuestManager;
import com.example.astralskilltree.common.skill.SkillManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Attaches all persistent progression data to every player.
 *
 * Server players also get an NBT snapshot and a data cache by UUID, used when the attached
 * capability is unavailable and to carry data across death and cloning.
 */
public final class PlayerSkillProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
    /**
     * Resolved by token; getCapability compares against it by identity.
     */
    public static final Capability<PlayerSkillData> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    public static final Identifier ID = Identifier.fromNamespaceAndPath("astral_skill_tree", "player_skills");

    /**
     * One data object per attached provider; the optional hands out this same instance until
     * invalidate runs.
     */
    private final PlayerSkillData data = new PlayerSkillData();
    private final LazyOptional<PlayerSkillData> optional = LazyOptional.of(() -> data);

    /** Saved NBT snapshots by player UUID, used when the attached capability is unavailable. */
    private static final Map<UUID, CompoundTag> PLAYER_SNAPSHOTS = new ConcurrentHashMap<>();
    /**
     * Last known live data per server player, filled on attach and on each successful get, and
     * used when the capability cannot be read.
     */
    private static final Map<UUID, PlayerSkillData> SERVER_DATA = new ConcurrentHashMap<>();

    public static LazyOptional<PlayerSkillData> get(Player player) {
        LazyOptional<PlayerSkillData> attached = player.getCapability(CAPABILITY);
        if (player instanceof ServerPlayer server) {
            // orElse(null) lets a missing capability fall through to the cache instead of
            // returning empty.
            PlayerSkillData serverData = attached.orElse(null);
            if (serverData != null) {
                // Refreshes the cache so a later lookup made while the capability is invalid gets
                // this same object.
                SERVER_DATA.put(server.getUUID(), serverData);
                return attached;
            }
            // When no snapshot exists restoreSnapshot yields null, and computeIfAbsent then stores
            // nothing, so the next call tries the snapshot again.
            PlayerSkillData fallback = SERVER_DATA.computeIfAbsent(server.getUUID(), uuid -> restoreSnapshot(uuid));
            return fallback == null ? LazyOptional.empty() : LazyOptional.of(() -> fallback);
        }
        // Players that are not ServerPlayer instances never touch either map.
        return attached;
    }

    private static PlayerSkillData restoreSnapshot(UUID uuid) {
        CompoundTag snapshot = PLAYER_SNAPSHOTS.get(uuid);
        if (snapshot == null) return null;
        PlayerSkillData restored = new PlayerSkillData();
        // Loads from a copy so the stored snapshot tag is not itself passed to load.
        restored.load(snapshot.copy());
        return restored;
    }

    public static void captureDeathSnapshot(ServerPlayer player) {
        // With keep-on-death off, any older snapshot is removed so the clone handler has nothing
        // to restore from.
        if (!ModConfig.KEEP_ON_DEATH.get()) {
            PLAYER_SNAPSHOTS.remove(player.getUUID());
            return;
        }
        backup(player);
    }

    /** Stores a snapshot of the player's current server-side data. */
    public static void backup(ServerPlayer player) {
        get(player).ifPresent(data -> PLAYER_SNAPSHOTS.put(player.getUUID(), data.save()));
    }

    /** Drops the stored snapshot and cached data for the player. */
    public static void forgetBackup(ServerPlayer player) {
        // Both entries go, so a later get for this UUID cannot fall back to stale data.
        PLAYER_SNAPSHOTS.remove(player.getUUID());
        SERVER_DATA.remove(player.getUUID());
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction side) {
        // Any other capability gets an empty optional.
        return capability == CAPABILITY ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider registryAccess) {
        return data.save();
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider registryAccess, CompoundTag nbt) {
        data.load(nbt);
    }

    public void invalidate() {
        // Registered as a listener on attach, so it runs when the player's capabilities are
        // invalidated.
        optional.invalidate();
    }

    @Mod.EventBusSubscriber(modid = "astral_skill_tree")
    public static final class Events {
        @SubscribeEvent
        public static void attach(AttachCapabilitiesEvent.Entities event) {
            if (event.getObject() instanceof Player player) {
                PlayerSkillProvider provider = new PlayerSkillProvider();
                event.addCapability(ID, provider);
                event.addListener(provider::invalidate);
                // Caches the new object at once, replacing any earlier entry for this UUID, so get
                // can return it even before the capability is readable.
                if (player instanceof ServerPlayer server) SERVER_DATA.put(server.getUUID(), provider.data);
            }
        }

        @SubscribeEvent
        public static void clone(PlayerEvent.Clone event) {
            // Looked up under the original player's UUID.
            CompoundTag snapshot = PLAYER_SNAPSHOTS.get(event.getOriginal().getUUID());
            // On death, restore from the snapshot only when skills are kept on death.
            if (event.isWasDeath()) {
                if (ModConfig.KEEP_ON_DEATH.get() && snapshot != null) {
                    get(event.getEntity()).ifPresent(data -> {
                        // The stored tag is loaded without copying, and the transformation is
                        // cleared afterwards so it does not outlast the death.
                        data.load(snapshot);
                        data.clearTransformation();
                    });
                }
                // A death with no restore ends here, leaving the new player's fresh data
                // untouched.
                return;
            }
            // Otherwise prefer a stored snapshot, falling back to copying the original's capability.
            if (snapshot != null) {
                get(event.getEntity()).ifPresent(data -> data.load(snapshot));
                return;
            }
            // The original's capabilities are revived so its data can be read, and the finally
            // block invalidates them again even if the copy throws.
            event.getOriginal().reviveCaps();
            try {
                PlayerSkillData oldData = get(event.getOriginal()).orElse(null);
                PlayerSkillData newData = get(event.getEntity()).orElse(null);
                // Skipped when either player has no data.
                if (oldData != null && newData != null) newData.copyFrom(oldData);
            } finally {
                event.getOriginal().invalidateCaps();
            }
        }

        @SubscribeEvent
        public static void login(PlayerEvent.PlayerLoggedInEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                get(player).ifPresent(data -> {
                    // The goal comes from config first, cooldowns are checked against the current
                    // game time, then normalization and requirement refresh run before position
                    // and quest updates.
                    data.setSkillExperienceGoal(ModConfig.SKILL_EXPERIENCE_PER_POINT.get());
                    data.sanitizeCooldowns(player.level().getGameTime());
                    SkillManager.normalizeLoadedData(data);
                    SkillManager.refreshAdvancementRequirements(player, data);
                    data.visitDimension(player.level().dimension());
                    data.trackPosition(player.level().dimension(), player.blockPosition());
                    ArchetypeQuestManager.refresh(player, data);
                });
                // The catalog is sent before the player data, and both sends run even when get
                // found no data.
                SkillManager.synchronizeCatalog(player);
                SkillManager.synchronize(player);
            }
        }

        @SubscribeEvent
        public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
            // Clears both maps for this player so no data is kept for them after they leave.
            if (event.getEntity() instanceof ServerPlayer player) PlayerSkillProvider.forgetBackup(player);
        }

        @SubscribeEvent
        public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                get(player).ifPresent(data -> data.trackPosition(
                        player.level().dimension(), player.blockPosition()));
                // Attributes are reapplied and data resent after the respawn position is tracked.
                SkillManager.reapplyAttributeModifiers(player);
                SkillManager.synchronize(player);
            }
        }
    }
}
