// Stand-in for Minecraft 1.21.11's Registry: entries by identifier, in the order they were registered.
package net.minecraft;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class class_2378<T> {
    private final Map<class_2960, class_6880<T>> entries = new LinkedHashMap<>();

    /**
     * Reusing an identifier silently replaces the entry in this stub, where Minecraft's registry
     * rejects a duplicate key.
     */
    @SafeVarargs
    public final class_6880<T> register(class_2960 id, T value, class_6862<T>... tags) {
        class_6880<T> entry = new class_6880<>(value, new class_5321<>(id), Arrays.asList(tags));
        entries.put(id, entry);
        return entry;
    }

    public class_2960 method_10221(T value) {
        return entries.entrySet().stream()
            .filter(entry -> entry.getValue().comp_349() == value)
            .map(Map.Entry::getKey)
            .findFirst()
            .orElse(null);
    }

    public Set<class_2960> method_10235() {
        return entries.keySet();
    }

    public Optional<class_6880<T>> method_10223(class_2960 id) {
        return Optional.ofNullable(entries.get(id));
    }
}
