// Stands in for Minecraft's world.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_2960 field_25179 = class_2960.method_60655("minecraft", "overworld");

    private final MinecraftServer server;
    private final boolean isClient;

    protected class_1937(MinecraftServer server, boolean isClient) {
        this.server = server;
        this.isClient = isClient;
    }

    public boolean method_8608() {
        return isClient;
    }

    public MinecraftServer method_8503() {
        return server;
    }
}
