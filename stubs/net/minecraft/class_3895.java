// Stand-in for Minecraft 1.21.11's OpenWrittenBookS2CPacket: opens the written book held in a hand on the client.
package net.minecraft;

public record class_3895(class_1268 hand) implements class_2596<Object> {
}
