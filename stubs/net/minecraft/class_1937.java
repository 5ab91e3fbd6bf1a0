// Stand-in for Minecraft 1.21.11's World: whether it is the client's, and its server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    private final boolean client;
    private final MinecraftServer server;

    public class_1937(boolean client, MinecraftServer server) {
        this.client = client;
        this.server = server;
    }

    public boolean method_8608() {
        return client;
    }

    public MinecraftServer method_8503() {
        return server;
    }
}
