// Stand-in for Minecraft's ServerAdvancementManager: only what astral_skill_tree calls.
package net.minecraft.server;

import java.util.*;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public class ServerAdvancementManager {
    public final Map<Identifier, AdvancementHolder> advancements = new HashMap<>();
    public AdvancementHolder get(Identifier id) { return advancements.get(id); }
}
