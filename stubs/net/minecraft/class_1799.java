// Stand-in for Minecraft 1.21.11's ItemStack: an item and its components, which start from the item's defaults.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162); // EMPTY

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components;

    public class_1799(class_1792 item) {
        this.item = item;
        this.components = new HashMap<>(item.components);
    }

    public class_1799(class_6880<class_1792> item) {
        this(item.comp_349());
    }

    public class_1792 method_7909() {
        return item;
    }

    /**
     * This stub always returns the item's name; Minecraft's getName returns a stack's custom name
     * component first when it has one.
     */
    public class_2561 method_7964() {
        return class_2561.method_43470(item.name);
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58695(class_9331<T> type, T fallback) {
        return (T) components.getOrDefault(type, fallback);
    }

    public class_9304 method_58657() {
        return method_58695(class_9334.field_49633, class_9304.field_49385);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) components.put(type, value);
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item);
        copy.components.putAll(components);
        return copy;
    }
}
