/*
 * Keeps per-player counters and millisecond timestamps in six UUID-keyed maps, and saves them as
 * one tag per player under "players". getServerState builds a class_18.class_8645 from the no-arg
 * constructor and createFromNbt. It then fetches the instance stored as "simpletabcounter_data"
 * from the world for class_1937.field_25179. Event handlers change the returned maps directly.
 * method_75 and createFromNbt must use the same keys and value types, or saved stats read back
 * wrong.
 */
package com.obnevio;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class PlayerDataState extends class_18 {
    /**
     * Its key set decides who is saved: method_75 writes only UUIDs found here, which is why the
     * join handler seeds a 0 for every new player.
     */
    public HashMap<UUID, Integer> blockCounts = new HashMap<>();
    public HashMap<UUID, Integer> killCounts = new HashMap<>();
    public HashMap<UUID, Integer> deathCounts = new HashMap<>();

    public HashMap<UUID, Long> timePlayed = new HashMap<>(); // Total time in ms across all sessions
    public HashMap<UUID, Long> lastOnline = new HashMap<>(); // System time when they quit
    public HashMap<UUID, Long> lastDeath = new HashMap<>();  // System time when they died last

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        class_2487 playersTag = new class_2487();
        for (UUID uuid : blockCounts.keySet()) {
            class_2487 playerStats = new class_2487();
            playerStats.method_10569("blocks", blockCounts.getOrDefault(uuid, 0));
            playerStats.method_10569("kills", killCounts.getOrDefault(uuid, 0));
            playerStats.method_10569("deaths", deathCounts.getOrDefault(uuid, 0));

            // Missing timestamps are written as 0, which the client's formatAgo shows as "Never".
            playerStats.method_10544("timePlayed", timePlayed.getOrDefault(uuid, 0L));
            playerStats.method_10544("lastOnline", lastOnline.getOrDefault(uuid, 0L));
            playerStats.method_10544("lastDeath", lastDeath.getOrDefault(uuid, 0L));

            playersTag.method_10566(uuid.toString(), playerStats);
        }
        nbt.method_10566("players", playersTag);
        return nbt;
    }

    public static PlayerDataState createFromNbt(class_2487 tag, class_7225.class_7874 registryLookup) {
        PlayerDataState state = new PlayerDataState();
        class_2487 playersTag = tag.method_10562("players");
        for (String key : playersTag.method_10541()) {
            // UUID.fromString throws IllegalArgumentException on a key that is not a UUID string,
            // which stops the whole state from loading.
            UUID uuid = UUID.fromString(key);
            class_2487 playerStats = playersTag.method_10562(key);
            state.blockCounts.put(uuid, playerStats.method_10550("blocks"));
            state.killCounts.put(uuid, playerStats.method_10550("kills"));
            state.deathCounts.put(uuid, playerStats.method_10550("deaths"));

            state.timePlayed.put(uuid, playerStats.method_10537("timePlayed"));
            state.lastOnline.put(uuid, playerStats.method_10537("lastOnline"));
            state.lastDeath.put(uuid, playerStats.method_10537("lastDeath"));
        }
        return state;
    }

    public static PlayerDataState getServerState(MinecraftServer server) {
        class_18.class_8645<PlayerDataState> type = new class_18.class_8645<>(
                PlayerDataState::new,
                PlayerDataState::createFromNbt,
                null // No data fixer
        );
        PlayerDataState state = server.method_3847(class_1937.field_25179).method_17983().method_17924(type, "simpletabcounter_data");
        // This runs on every lookup, so each handler that fetches the state marks it, even one
        // that changes nothing, such as the sync request handler.
        state.method_80(); // markDirty()
        return state;
    }
}
