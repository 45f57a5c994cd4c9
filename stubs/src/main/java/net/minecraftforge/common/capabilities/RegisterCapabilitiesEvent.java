// Stand-in for Forge's RegisterCapabilitiesEvent: only what astral_skill_tree calls.
package net.minecraftforge.common.capabilities;

public class RegisterCapabilitiesEvent {
    public <T> void register(Class<T> type) {
        CapabilityManager.CAPABILITIES.computeIfAbsent(type.getName(), t -> new Capability<>()).registered = true;
    }
}
