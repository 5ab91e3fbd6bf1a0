// Stand-in for Minecraft 1.21.11's TagKey: a named set of registry entries.
package net.minecraft;

public record class_6862<T>(class_2960 id) {
}
