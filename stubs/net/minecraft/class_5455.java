// Stand-in for Minecraft 1.21.11's DynamicRegistryManager: the server's registries by key.
package net.minecraft;

import java.util.Map;
import java.util.NoSuchElementException;

public final class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries;

    public class_5455(Map<class_5321<?>, class_2378<?>> registries) {
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<class_2378<E>> key) {
        class_2378<?> registry = registries.get(key);
        if (registry == null) {
            // Throws NoSuchElementException here; the game's registry manager throws
            // IllegalStateException instead.
            throw new NoSuchElementException("Missing registry: " + key.method_29177());
        }
        return (class_2378<E>) registry;
    }
}
