// Stand-in for Minecraft 1.21.11's RegistryKey: the identifier of a registry or of an entry in one.
package net.minecraft;

public record class_5321<T>(class_2960 method_29177) {
}
