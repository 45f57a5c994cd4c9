// Stand-in for Forge's CapabilityManager: only what astral_skill_tree calls.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CapabilityManager {
    static final Map<String, Capability<?>> CAPABILITIES = new ConcurrentHashMap<>();
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        String type = ((ParameterizedType) token.getClass().getGenericSuperclass()).getActualTypeArguments()[0].getTypeName();
        return (Capability<T>) CAPABILITIES.computeIfAbsent(type, t -> new Capability<>());
    }
}
