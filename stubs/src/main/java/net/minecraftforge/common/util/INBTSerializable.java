// Stand-in for Forge's INBTSerializable: only what astral_skill_tree calls.
package net.minecraftforge.common.util;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;

public interface INBTSerializable<T extends Tag> {
    T serializeNBT(HolderLookup.Provider registryAccess);
    void deserializeNBT(HolderLookup.Provider registryAccess, T nbt);
}
