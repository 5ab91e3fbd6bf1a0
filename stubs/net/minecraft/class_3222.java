// Stand-in for Minecraft 1.21.11's ServerPlayerEntity: a player on the server, with its world, its config entry
// and its network handler.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.PlayerConfigEntry;

public final class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244();
    private final class_3218 world;
    private final PlayerConfigEntry configEntry;

    public class_3222(class_3218 world, String name) {
        this.world = world;
        this.configEntry = new PlayerConfigEntry(UUID.nameUUIDFromBytes(name.getBytes()), name);
    }

    public class_3218 method_51469() {
        return world;
    }

    public PlayerConfigEntry method_72498() {
        return configEntry;
    }
}
