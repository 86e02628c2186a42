// Bukkit stand-in.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HandlerList {
    public static final List<Listener> listeners = new ArrayList<>();

    public static void unregisterAll(Listener listener) { listeners.remove(listener); }

    public static <T extends Event> T call(T event) {
        for (Listener listener : new ArrayList<>(listeners)) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        // A handler's exception reaches the caller here, while Bukkit logs it and
                        // goes on.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return event;
    }
}
