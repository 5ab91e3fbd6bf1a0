// Stand-in for Minecraft 1.21.11's EnchantmentTags: the vanilla enchantment tags the mod reads.
package net.minecraft;

public final class class_9636 {
    public static final class_6862<class_1887> field_51547 = of("in_enchanting_table");
    public static final class_6862<class_1887> field_51545 = of("tradeable");
    public static final class_6862<class_1887> field_51557 = of("treasure");
    public static final class_6862<class_1887> field_51546 = of("double_trade_price");
    public static final class_6862<class_1887> field_51551 = of("curse");
    public static final class_6862<class_1887> field_51550 = of("on_random_loot");
    public static final class_6862<class_1887> field_51548 = of("on_mob_spawn_equipment");

    private class_9636() {
    }

    /**
     * Unlike the game's tag keys, these hold only the id and no registry.
     */
    private static class_6862<class_1887> of(String path) {
        return new class_6862<>(class_2960.method_60655("minecraft", path));
    }
}
