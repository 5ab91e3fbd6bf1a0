// Stand-in for Minecraft 1.21.11's ServerWorld: spawning an entity loads it and fires ENTITY_LOAD.
package net.minecraft;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public final class class_3218 extends class_1937 {
    public class_3218(MinecraftServer server) {
        super(false, server);
    }

    public boolean spawnEntity(class_1297 entity) {
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        // This stub always returns true and keeps the entity nowhere; Minecraft adds it to the
        // world and can return false.
        return true;
    }
}
