// Stands in for the game and Fabric Loader: loads the mod through fabric.mod.json and runs typed commands.
package net.minecraft;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class StandInGame {
    private static final Map<String, Integer> KEYS = Map.of("O", 79, "UP", 265, "DOWN", 264);
    private static boolean loaded;

    public final MinecraftServer server;
    public class_332 frame;
    private final class_310 client = class_310.method_1551();

    public StandInGame(Path worldFolder) throws Exception {
        if (!loaded) {
            loaded = true;
            JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(StandInGame.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("entrypoints");
            // Each entry must be a plain class name, whereas Fabric Loader also accepts object
            // entries with an adapter and Class::member references.
            for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
        server = new MinecraftServer(worldFolder);
        client.player = null;
    }

    public static void main(String[] args) throws Exception {
        StandInGame game = new StandInGame(Path.of(args.length > 0 ? args[0] : "world"));
        Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
        while (in.hasNextLine()) {
            try {
                if (!game.run(in.nextLine())) {
                    return;
                }
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
        game.run("stop");
    }

    // Runs one command line; false once the game has stopped
    public boolean run(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        String command = words[0] + "/" + (words.length - 1);
        class_3222 player = words.length > 1 ? connected(words[1]) : null;
        class_3218 world = server.method_3847(class_1937.field_25179);
        if (player == null && List.of("leave/1", "kill/2", "die/1").contains(command)) {
            System.out.println(words[1] + " is not connected");
            return true;
        }
        switch (command) {
            case "join/1" -> {
                if (player != null) {
                    System.out.println(words[1] + " is already connected");
                } else {
                    join(words[1], world);
                }
            }
            case "leave/1" -> leave(player);
            case "kill/2" -> {
                class_1309 victim = connected(words[2]);
                if (victim == null) {
                    // Any victim name that is not a connected player is ignored, and the victim is
                    // a bare living entity with a fresh random UUID.
                    victim = new class_1309(UUID.randomUUID(), world);
                }
                ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(world, player, victim);
                // Both death calls pass a null damage source, where the game passes what caused
                // the death.
                ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(victim, null);
            }
            case "die/1" -> ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(player, null);
            case "hold/1" -> client.method_22683().keysDown.add(key(words[1]));
            case "release/1" -> client.method_22683().keysDown.remove(key(words[1]));
            case "tick/0", "tick/1" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                }
            }
            case "render/0" -> {
                frame = new class_332();
                HudRenderCallback.EVENT.invoker().onHudRender(frame, null);
            }
            case "stop/0" -> {
                new ArrayList<>(server.method_3760().method_14571()).forEach(this::leave);
                world.method_17983().save();
                return false;
            }
            default -> System.out.println("Unknown command: " + line);
        }
        return true;
    }

    private void join(String name, class_3218 world) throws Exception {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        server.method_3793().add(profile);
        class_3222 player = new class_3222(world, profile);
        server.method_3760().method_14571().add(player);
        // The first to join is the player at this client
        boolean atThisClient = client.player == null;
        if (atThisClient) {
            client.player = player;
        }
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);
        if (atThisClient) {
            ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, client);
        }
    }

    private void leave(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), server);
        server.method_3760().method_14571().remove(player);
    }

    private class_3222 connected(String name) {
        return server.method_3760().method_14571().stream()
                .filter(player -> player.profile.getName().equals(name))
                .findFirst().orElse(null);
    }

    private static int key(String name) {
        if (!KEYS.containsKey(name)) {
            throw new IllegalArgumentException("Unknown key: " + name + " (O, UP or DOWN)");
        }
        return KEYS.get(name);
    }
}
