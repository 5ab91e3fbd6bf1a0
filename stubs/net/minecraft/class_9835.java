// Stand-in for Minecraft 1.21.11's SetPlayerInventoryS2CPacket: puts a stack in one of the client's inventory slots.
package net.minecraft;

public record class_9835(int slot, class_1799 contents) implements class_2596<Object> {
}
