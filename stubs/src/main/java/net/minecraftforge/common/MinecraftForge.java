// Stand-in for Forge's MinecraftForge: only what astral_skill_tree calls.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.*;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

public class MinecraftForge {
    public static Bus EVENT_BUS = new Bus();
    public static final class Bus {
        private final List<Method> listeners = new ArrayList<>();
        public void register(Class<?> type) {
            for (Method m : type.getDeclaredMethods()) if (m.isAnnotationPresent(SubscribeEvent.class)) listeners.add(m);
        }
        public void post(Object event) {
            // Listeners run in registration order, without Forge's priorities or cancellation.
            for (Method m : List.copyOf(listeners)) if (m.getParameterTypes()[0].isInstance(event)) {
                try {
                    m.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }
}
