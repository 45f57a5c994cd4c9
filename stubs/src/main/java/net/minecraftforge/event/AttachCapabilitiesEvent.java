// Stand-in for Forge's AttachCapabilitiesEvent: only what astral_skill_tree calls.
package net.minecraftforge.event;

import java.util.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class AttachCapabilitiesEvent<T> {
    private final T object;
    private final Map<Identifier, ICapabilityProvider> caps = new LinkedHashMap<>();
    private final List<Runnable> listeners = new ArrayList<>();
    public AttachCapabilitiesEvent(T object) { this.object = object; }
    public T getObject() { return object; }
    /**
     * A repeated key silently replaces the provider here; Forge throws on duplicate keys.
     */
    public void addCapability(Identifier key, ICapabilityProvider provider) { caps.put(key, provider); }
    public void addListener(Runnable listener) { listeners.add(listener); }
    public Map<Identifier, ICapabilityProvider> getCapabilities() { return caps; }
    public List<Runnable> getListeners() { return listeners; }
    public static final class Entities extends AttachCapabilitiesEvent<Entity> {
        public Entities(Entity entity) { super(entity); }
    }
}
