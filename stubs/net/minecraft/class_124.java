// Stand-in for Minecraft 1.21.11's Formatting: the colours and styles the mod uses.
package net.minecraft;

public enum class_124 {
    field_1074, // BLACK
    field_1058, // DARK_BLUE
    field_1077, // DARK_GREEN
    field_1062, // DARK_AQUA
    field_1079, // DARK_RED
    field_1064, // DARK_PURPLE
    field_1065, // GOLD
    field_1080, // GRAY
    field_1063, // DARK_GRAY
    field_1061, // RED
    field_1067 // BOLD
}
