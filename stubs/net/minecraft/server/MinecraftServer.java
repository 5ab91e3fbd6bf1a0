// Stand-in for Minecraft 1.21.11's MinecraftServer: its registries, players and tick count.
// Each tick advances the count and fires END_SERVER_TICK.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3324;
import net.minecraft.class_5455;

public final class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final class_5455 registryManager;
    private int ticks;

    public MinecraftServer(class_5455 registryManager) {
        this.registryManager = registryManager;
    }

    public void tick() {
        ticks++;
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public int method_3780() {
        return ticks;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_5455 method_30611() {
        return registryManager;
    }
}
