// Stand-in for Minecraft 1.21.11's RegistryEntry: a value with its registry key and the tags it is in.
package net.minecraft;

import java.util.Collection;
import java.util.Optional;

public final class class_6880<T> {
    private final T value;
    private final class_5321<T> key;
    private final Collection<class_6862<T>> tags;

    public class_6880(T value, class_5321<T> key, Collection<class_6862<T>> tags) {
        this.value = value;
        this.key = key;
        this.tags = tags;
    }

    public T comp_349() {
        return value;
    }

    public Optional<class_5321<T>> method_40230() {
        return Optional.ofNullable(key);
    }

    public String method_55840() {
        return key == null ? "[unregistered " + value + "]" : key.method_29177().toString();
    }

    public boolean method_55838(class_6880<T> other) {
        return value == other.value;
    }

    /**
     * Tags are fixed at construction, while the game's reference entry throws if queried before
     * its tags are bound.
     */
    public boolean method_40220(class_6862<T> tag) {
        return tags.contains(tag);
    }
}
