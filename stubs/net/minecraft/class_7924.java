// Stand-in for Minecraft 1.21.11's RegistryKeys: the keys of the registries the mod reads.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 =
        new class_5321<>(class_2960.method_60655("minecraft", "enchantment"));

    private class_7924() {
    }
}
