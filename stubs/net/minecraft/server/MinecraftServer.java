// Stands in for Minecraft's server.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3312;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3312 userCache;
    private final class_3324 playerManager = new class_3324();
    private final class_3218 overworld;

    public MinecraftServer(Path worldFolder) throws IOException {
        userCache = new class_3312(worldFolder.resolve("usercache.json"));
        overworld = new class_3218(this, new class_26(worldFolder.resolve("data")));
    }

    public class_3312 method_3793() {
        return userCache;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_3847(class_2960 key) {
        return key.equals(class_1937.field_25179) ? overworld : null;
    }

    /**
     * Runs at once on the caller's thread; Minecraft queues the task for the server thread.
     */
    public void execute(Runnable task) {
        task.run();
    }
}
