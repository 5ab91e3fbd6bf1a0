// Stand-in for Minecraft 1.21.11's Items: the items the mod names, and air for empty slots.
package net.minecraft;

import java.util.Map;

public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("Air", Map.of()); // AIR
    public static final class_1792 field_8360 = new class_1792("Written Book", Map.of()); // WRITTEN_BOOK
    public static final class_1792 field_8598 = new class_1792("Enchanted Book", Map.of()); // ENCHANTED_BOOK

    private class_1802() {
    }
}
