/*
 * Drives the mod end to end through a StandInGame over a temporary world folder. Each test types
 * commands with play, then asserts on the client's leaderboard map, the server's PlayerDataState,
 * the saved data file or the text of the last rendered frame. Several tests write into the server
 * state directly, then cause a join or a death and expect the table to show the new values.
 */
package com.obnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.obnevio.client.SimpleTabCounterClient;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.StandInGame;
import net.minecraft.class_304;
import net.minecraft.class_310;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimpleTabCounterTest {
    @TempDir
    Path world;
    StandInGame game;

    /**
     * Builds the game lazily, so setting game to null gives a fresh game over the same world
     * folder on the next call.
     */
    void play(String... commands) throws Exception {
        if (game == null) {
            game = new StandInGame(world);
        }
        for (String command : commands) {
            game.run(command);
        }
    }

    // The text of each draw call in the last frame
    List<String> texts() {
        // Keeps only lines that hold a quote, which drops fills, and takes what lies between the
        // first two quotes, so text "Alice" 8 30 #FFFFFFFF gives Alice. A render must come first,
        // because frame stays null until then.
        return game.frame.lines.stream().filter(line -> line.contains("\"")).map(line -> line.split("\"")[1]).toList();
    }

    String footer() {
        // The last text drawn is the footer, and without the scroll hint it reads like (2-7 of 8).
        return texts().get(texts().size() - 1).replace("Scroll with UP/DOWN Arrows ", "");
    }

    static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    PlayerDataState state() {
        return PlayerDataState.getServerState(game.server);
    }

    Map<String, PlayerStatsDto> table() {
        return SimpleTabCounterClient.leaderboard;
    }

    @AfterEach
    void stop() throws Exception {
        // The client and its window are one instance for the whole JVM, so a key left held would
        // carry into the next test.
        play("release O", "release UP", "release DOWN", "stop");
    }

    @Test
    void loadsBothEntrypoints() throws Exception {
        play("join Alice", "hold O");
        assertTrue(class_310.method_1551().keyBindings.stream().anyMatch(class_304::method_1434));
        assertTrue(table().containsKey("Alice"));
    }

    @Test
    void leavingAddsTheSessionAndStampsLastSeen() throws Exception {
        play("join Alice", "join Bob");
        // One hour is stored before Bob leaves, and the assert expects leaving to keep that hour
        // and add the session on top.
        state().timePlayed.put(uuid("Bob"), 3_600_000L);
        play("leave Bob");
        PlayerStatsDto bob = table().get("Bob");
        assertTrue(!bob.isOnline() && bob.timePlayed() >= 3_600_000L && bob.lastOnline() > 0);
    }

    @Test
    void countsKillsAndDeathsOfPlayersOnly() throws Exception {
        play("join Alice", "join Bob", "kill Alice Bob", "kill Bob zombie", "die Alice");
        assertEquals(2, table().size());
        PlayerStatsDto alice = table().get("Alice");
        PlayerStatsDto bob = table().get("Bob");
        // Alice killed Bob and then died, and Bob killed the zombie. That kill counts for Bob
        // although the zombie gets no row, so each count is 1.
        assertEquals(List.of(1, 1, 1, 1), List.of(alice.kills(), alice.deaths(), bob.kills(), bob.deaths()));
        assertTrue(alice.lastDeath() > 0);
    }

    @Test
    void clientAsksForTheTableOnJoin() throws Exception {
        play();
        // Set after the server's own broadcast on join: only the answer to the sync request carries it
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Listeners stay registered for the rest of the JVM, so this check leaves the servers
            // of other tests unchanged.
            if (server == game.server) {
                PlayerDataState.getServerState(server).killCounts.put(uuid("Alice"), 5);
            }
        });
        play("join Alice");
        assertEquals(5, table().get("Alice").kills());
    }

    @Test
    void tableIsSavedWithTheWorld() throws Exception {
        play("join Alice", "join Bob", "kill Alice Bob", "stop");
        assertTrue(Files.readString(world.resolve("data/simpletabcounter_data.json")).contains(uuid("Bob").toString()));
        game = null;
        play("join Alice", "hold O", "render");
        // Items 13 to 18 are the second row, and Bob's one death from before the restart is still
        // there.
        assertEquals(List.of("Bob", "00m", "00m", "00m", "0", "1"), texts().subList(13, 19));
    }

    @Test
    void overlayShowsOnlyWhileOIsHeldAndFitsTheWindow() throws Exception {
        play("join Alice", "render");
        assertEquals(List.of(), game.frame.lines);
        play("hold O", "render");
        assertEquals(List.of("World Stats", "Name", "Last Seen", "Time Played", "Last Death", "Kills", "Deaths",
                "Alice", "Now", "00m", "Never", "0", "0"), texts());
        String[] box = game.frame.lines.get(0).split(" ");
        // The background fill comes first, as fill x1 y1 x2 y2. 427 is the screen width: 854
        // pixels at GUI scale 2.
        assertTrue(Integer.parseInt(box[1]) >= 0 && Integer.parseInt(box[3]) <= 427);
    }

    @Test
    void scrollsOneRowEachFourTicks() throws Exception {
        for (int i = 1; i <= 8; i++) {
            play("join P" + i);
        }
        // Holding UP for 40 ticks pins the list at the top. The first tick holding DOWN then moves
        // one row, and the next move waits for the fifth tick, four ticks later.
        play("hold O", "hold UP", "tick 40", "release UP", "tick 4", "hold DOWN", "tick", "render");
        assertEquals("(2-7 of 8)", footer());
        play("tick 3", "render");
        assertEquals("(2-7 of 8)", footer());
        play("tick", "render");
        assertEquals("(3-8 of 8)", footer());
    }

    @Test
    void scrollNeedsMoreThanSixPlayersAndStopsAtEitherEnd() throws Exception {
        for (int i = 1; i <= 6; i++) {
            play("join P" + i);
        }
        // Six players fill the six rows, so 40 ticks of DOWN leave the list at the top, and P7 and
        // P8 join with no tick after.
        play("hold O", "hold DOWN", "tick 40", "join P7", "join P8", "render");
        assertEquals("(1-6 of 8)", footer());
        // Forty ticks hold enough moves to pass either end, so the list stops at the bottom here
        // and at the top after UP.
        play("tick 40", "render");
        assertEquals("(3-8 of 8)", footer());
        play("release DOWN", "hold UP", "tick 40", "render");
        assertEquals("(1-6 of 8)", footer());
    }

    @Test
    void sortsOnlineByTimePlayedThenOfflineByLastSeen() throws Exception {
        play("join Ann", "join Bob", "join Cat", "join Dan", "leave Cat", "leave Dan", "hold O");
        long now = System.currentTimeMillis();
        state().timePlayed.put(uuid("Bob"), 7_200_000L);
        state().timePlayed.put(uuid("Cat"), 18_000_000L);
        state().lastOnline.put(uuid("Cat"), now - 3_600_000L);
        state().lastOnline.put(uuid("Dan"), now - 10_800_000L);
        // Online Bob leads Ann by two hours played. Offline Cat, seen one hour ago, comes before
        // Dan, seen three hours ago.
        play("die Ann", "render");
        List<String> texts = texts();
        assertEquals(List.of("Bob", "Ann", "Cat", "Dan"), List.of(texts.get(7), texts.get(13), texts.get(19), texts.get(25)));
    }

    @Test
    void formatsMinutesHoursDaysAndNever() throws Exception {
        play("join Ann", "join Bob", "hold O");
        state().timePlayed.put(uuid("Ann"), 5 * 60_000L);
        state().timePlayed.put(uuid("Bob"), 90 * 60_000L);
        // (2*1440 + 3*60 + 4) minutes is 3064 minutes, shown as 2d 03h 04m, and 90 minutes played
        // shows as 01h 30m.
        state().lastDeath.put(uuid("Bob"), System.currentTimeMillis() - (2 * 1440 + 3 * 60 + 4) * 60_000L - 30_000L);
        play("join Cat", "render");
        assertEquals(List.of("Bob", "Now", "01h 30m", "2d 03h 04m", "0", "0", "Ann", "Now", "05m", "Never", "0", "0"),
                texts().subList(7, 19));
    }

    @Test
    void namesUnknownPlayersByTheirUuidStart() throws Exception {
        UUID stranger = UUID.randomUUID();
        play("join Ann");
        // This UUID never joined, so no name is known for it, and its row is expected under the
        // eight hex digits before its first dash.
        state().blockCounts.put(stranger, 0);
        play("join Bob");
        assertTrue(table().containsKey(stranger.toString().substring(0, 8)));
    }
}
