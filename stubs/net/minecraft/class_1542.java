// Stand-in for Minecraft 1.21.11's ItemEntity: an item stack lying in the world.
package net.minecraft;

public final class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1799 stack) {
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }
}
