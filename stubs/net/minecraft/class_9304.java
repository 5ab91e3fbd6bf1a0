// Stand-in for Minecraft 1.21.11's ItemEnchantmentsComponent: enchantments with their levels.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import java.util.Set;

public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(new Object2IntLinkedOpenHashMap<>());

    private final Object2IntMap<class_6880<class_1887>> enchantments;

    /**
     * Accepts any level; the game's constructor rejects levels outside 0 to 255.
     */
    public class_9304(Object2IntMap<class_6880<class_1887>> enchantments) {
        this.enchantments = enchantments;
    }

    public Set<Object2IntMap.Entry<class_6880<class_1887>>> method_57539() {
        return enchantments.object2IntEntrySet();
    }
}
