// Stand-in for Minecraft 1.21.11's PlayerConfigEntry (the mod never names this type): a player's id and name.
package net.minecraft.server;

import java.util.UUID;

public record PlayerConfigEntry(UUID id, String name) {
}
