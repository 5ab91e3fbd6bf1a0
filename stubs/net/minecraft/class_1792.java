// Stand-in for Minecraft 1.21.11's Item: a name and the components its stacks start with.
package net.minecraft;

import java.util.Map;

public final class class_1792 {
    final String name;
    final Map<class_9331<?>, Object> components;

    public class_1792(String name, Map<class_9331<?>, Object> components) {
        this.name = name;
        this.components = components;
    }

    @Override
    public String toString() {
        return name;
    }
}
