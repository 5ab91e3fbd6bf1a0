// Stand-in for Minecraft 1.21.11's PlayerInventory: 36 main slots, 4 armour slots and the off hand at 40.
package net.minecraft;

import java.util.Arrays;

public final class class_1661 {
    private final class_1799[] slots = new class_1799[41];

    public class_1661() {
        Arrays.fill(slots, class_1799.field_8037);
    }

    public int method_5439() {
        return slots.length;
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    public void setStack(int slot, class_1799 stack) {
        slots[slot] = stack;
    }

    public int method_67532() {
        return 0; // the first hotbar slot stays selected
    }
}
