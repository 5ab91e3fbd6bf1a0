// Stand-in for Minecraft 1.21.11's Enchantment: its description, the items it applies to, its levels, costs,
// weight and exclusive set (a tag of the enchantments it cannot be combined with).
package net.minecraft;

import java.util.List;

public record class_1887(
    class_2561 comp_2686,
    List<class_6880<class_1792>> supportedItems,
    int maxLevel,
    int weight,
    int anvilCost,
    Cost minCost,
    Cost maxCost,
    class_6862<class_1887> exclusiveSet
) {
    public Iterable<class_6880<class_1792>> method_56109() {
        return supportedItems;
    }

    public int method_8187() {
        return 1;
    }

    public int method_8183() {
        return maxLevel;
    }

    public int method_8182(int level) {
        return minCost.forLevel(level);
    }

    public int method_20742(int level) {
        return maxCost.forLevel(level);
    }

    public int method_58445() {
        return weight;
    }

    public int method_58446() {
        return anvilCost;
    }

    public boolean method_8192(class_1799 stack) {
        return supportedItems.stream().anyMatch(item -> stack.method_31574(item.comp_349()));
    }

    public static boolean method_60033(class_6880<class_1887> first, class_6880<class_1887> second) {
        return !first.equals(second)
            && !first.method_40220(second.comp_349().exclusiveSet)
            && !second.method_40220(first.comp_349().exclusiveSet);
    }

    public static class_2561 method_8179(class_6880<class_1887> enchantment, int level) {
        class_5250 name = enchantment.comp_349().comp_2686.method_27661()
            .method_27692(enchantment.method_40220(class_9636.field_51551) ? class_124.field_1061 : class_124.field_1080);
        // This stub appends the level as plain digits, giving Smite 3, where Minecraft appends a
        // translated level text such as III.
        if (level != 1 || enchantment.comp_349().maxLevel != 1) {
            name.method_27693(" " + level);
        }
        return name;
    }

    public record Cost(int base, int perLevelAboveFirst) {
        public int forLevel(int level) {
            return base + perLevelAboveFirst * (level - 1);
        }
    }
}
