// Stand-in for Minecraft 1.21.11's DataComponentTypes. WEAPON, TOOL and EQUIPPABLE are kept as markers.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9302> field_49606 = new class_9331<>(); // WRITTEN_BOOK_CONTENT
    public static final class_9331<class_9304> field_49643 = new class_9331<>(); // STORED_ENCHANTMENTS
    public static final class_9331<class_9304> field_49633 = new class_9331<>(); // ENCHANTMENTS
    public static final class_9331<Integer> field_49639 = new class_9331<>(); // REPAIR_COST
    public static final class_9331<class_9290> field_49632 = new class_9331<>(); // LORE
    /**
     * In Minecraft these three hold component records, not Boolean values.
     */
    public static final class_9331<Boolean> field_55878 = new class_9331<>(); // WEAPON
    public static final class_9331<Boolean> field_50077 = new class_9331<>(); // TOOL
    public static final class_9331<Boolean> field_54196 = new class_9331<>(); // EQUIPPABLE

    private class_9334() {
    }
}
