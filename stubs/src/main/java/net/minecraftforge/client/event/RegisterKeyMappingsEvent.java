// Stand-in for Forge's RegisterKeyMappingsEvent: only what astral_skill_tree calls.
package net.minecraftforge.client.event;

import java.util.*;
import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent {
    public final List<KeyMapping> mappings = new ArrayList<>();
    public void register(KeyMapping mapping) { mappings.add(mapping); }
}
