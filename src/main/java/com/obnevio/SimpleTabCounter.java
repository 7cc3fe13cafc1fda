/*
 * Server side of the counter: it registers both payload types, then updates PlayerDataState on
 * join, disconnect, kill and death events. After each update or a client's sync request, it
 * rebuilds the full leaderboard and sends it to every connected player. Saved totals live in
 * PlayerDataState, while the in-memory sessionStartTimes map tracks who is online now and since
 * when. broadcastStats merges the two so clients see live time played.
 */
package com.obnevio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class SimpleTabCounter implements ModInitializer {

    // Login time of each online player, for live session time
    private static final Map<UUID, Long> sessionStartTimes = new HashMap<>();

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playS2C().register(StatsPayload.ID, StatsPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SyncRequestPayload.ID, SyncRequestPayload.CODEC);

        // Handle the request on the server thread
        ServerPlayNetworking.registerGlobalReceiver(SyncRequestPayload.ID, (payload, context) -> {
            MinecraftServer server = context.server();
            // The reply goes to every player, not only the requester, because broadcastStats
            // always sends to the whole player list.
            server.execute(() -> {
                PlayerDataState state = PlayerDataState.getServerState(server);
                broadcastStats(server, state);
            });
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            UUID id = handler.field_14140.method_5667();
            sessionStartTimes.put(id, System.currentTimeMillis()); // Record login time

            PlayerDataState state = PlayerDataState.getServerState(server);
            // Seeding blockCounts puts a new player into the set that method_75 saves and
            // broadcastStats lists, even before they have any kills or deaths.
            state.blockCounts.putIfAbsent(id, 0);
            state.method_80(); // Trigger Auto-Save

            broadcastStats(server, state);
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID id = handler.field_14140.method_5667();
            PlayerDataState state = PlayerDataState.getServerState(server);

            // Add the finished session to the total time played
            if (sessionStartTimes.containsKey(id)) {
                // Example: a login at 1,000,000 and a quit at 4,600,000 add 3,600,000 ms, one
                // hour, to the stored total. Without a recorded start, nothing is added and
                // lastOnline keeps its old value.
                long sessionLength = System.currentTimeMillis() - sessionStartTimes.get(id);
                state.timePlayed.put(id, state.timePlayed.getOrDefault(id, 0L) + sessionLength);
                state.lastOnline.put(id, System.currentTimeMillis()); // Stamp this as last seen
                // Removing the entry marks the player offline for the broadcast below, which
                // checks this map for isOnline.
                sessionStartTimes.remove(id);
            }

            state.method_80(); // Trigger Auto-Save on Disconnect!

            broadcastStats(server, state);
        });

        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, entity, killedEntity) -> {
            // Kills are counted only when world.method_8608() is false and the credited entity is
            // a class_3222.
            if (!world.method_8608() && entity instanceof class_3222 serverPlayer) {
                PlayerDataState serverState = PlayerDataState.getServerState(world.method_8503());
                UUID id = serverPlayer.method_5667();
                serverState.killCounts.put(id, serverState.killCounts.getOrDefault(id, 0) + 1);
                serverState.method_80(); // Auto-Save on Kill
                broadcastStats(world.method_8503(), serverState);
            }
        });

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (!entity.method_37908().method_8608() && entity instanceof class_3222 serverPlayer) {
                MinecraftServer server = serverPlayer.method_5682();
                if (server != null) {
                    PlayerDataState serverState = PlayerDataState.getServerState(server);
                    UUID id = serverPlayer.method_5667();

                    // getOrDefault makes a first death count 1, and lastDeath holds only the most
                    // recent death time.
                    serverState.deathCounts.put(id, serverState.deathCounts.getOrDefault(id, 0) + 1);
                    serverState.lastDeath.put(id, System.currentTimeMillis()); // Stamp death time

                    serverState.method_80(); // Auto-Save on Death
                    broadcastStats(server, serverState);
                }
            }
        });
    }

    /**
     * Builds the whole leaderboard again on each call. The known players are the blockCounts keys
     * plus every UUID in sessionStartTimes, and each row adds any live session to the stored time.
     * The same payload then goes to every player in method_14571().
     */
    private void broadcastStats(MinecraftServer server, PlayerDataState state) {
        Map<String, PlayerStatsDto> leaderboardMap = new HashMap<>();
        long now = System.currentTimeMillis();

        Set<UUID> allKnownPlayers = new HashSet<>(state.blockCounts.keySet());
        allKnownPlayers.addAll(sessionStartTimes.keySet());

        for (UUID uuid : allKnownPlayers) {
            // Rows are keyed by display name. When method_14512 yields no profile, the first 8
            // characters of the UUID string serve as the name.
            String playerName = server.method_3793().method_14512(uuid)
                    .map(profile -> profile.getName())
                    .orElse(uuid.toString().substring(0, 8));

            int kills = state.killCounts.getOrDefault(uuid, 0);
            int deaths = state.deathCounts.getOrDefault(uuid, 0);

            boolean isOnline = sessionStartTimes.containsKey(uuid);
            // Calculate live time if they are online right now
            long sessionTime = isOnline ? (now - sessionStartTimes.get(uuid)) : 0;
            // Example: 3,600,000 ms stored plus a session that began 120,000 ms ago gives
            // 3,720,000 ms.
            long totalTimePlayed = state.timePlayed.getOrDefault(uuid, 0L) + sessionTime;

            // An online player's last-seen is now, so the row does not show the timestamp from
            // their last quit.
            long lastOnline = isOnline ? now : state.lastOnline.getOrDefault(uuid, 0L);
            long lastDeath = state.lastDeath.getOrDefault(uuid, 0L);

            leaderboardMap.put(playerName, new PlayerStatsDto(kills, deaths, totalTimePlayed, lastOnline, lastDeath, isOnline));
        }

        StatsPayload payload = new StatsPayload(leaderboardMap);
        for (class_3222 connectedPlayer : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(connectedPlayer, payload);
        }
    }
}
