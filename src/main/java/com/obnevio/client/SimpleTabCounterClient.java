/*
 * Client side: it stores the latest leaderboard from the server, sends a SyncRequestPayload on
 * joining, and draws a scrollable stats table while openStatsKey is held. The payload receiver
 * replaces leaderboard and rebuilds sortedLeaderboard on the client thread. The tick handler then
 * moves scrollOffset through that sorted list, and the HUD callback draws rows from it. Both
 * handlers test the same condition on openStatsKey and client.field_1755, so scrolling works only
 * while the table is drawn.
 */
package com.obnevio.client;

import com.obnevio.PlayerStatsDto;
import com.obnevio.StatsPayload;
import com.obnevio.SyncRequestPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class SimpleTabCounterClient implements ClientModInitializer {

    private static class_304 openStatsKey;

    /**
     * Each payload replaces this map outright; rendering reads only sortedLeaderboard.
     */
    public static Map<String, PlayerStatsDto> leaderboard = new HashMap<>();
    public static List<Map.Entry<String, PlayerStatsDto>> sortedLeaderboard = new ArrayList<>();

    /**
     * Index of the first drawn row. The tick handler keeps it within 0 to size minus MAX_ROWS, and
     * renderStatsOverlay clamps it again when the list shrinks.
     */
    private static int scrollOffset = 0;
    /**
     * Ticks left before the next scroll step, so a held arrow moves the list at a steady pace
     * rather than once per tick.
     */
    private static int scrollCooldown = 0;

    // UI Layout Constants
    private static final int MAX_ROWS = 6;
    /**
     * Padding and the five fixed columns take 10 + 100 + 85 + 85 + 85 + 45 = 410, leaving 70 of
     * the 480 for the Deaths column and the right edge.
     */
    private static final int BOX_WIDTH = 480;
    private static final int BOX_PADDING = 10;
    private static final int TITLE_HEIGHT = 18;
    private static final int HEADER_HEIGHT = 15;
    private static final int ROW_HEIGHT = 16;
    private static final int FOOTER_HEIGHT = 15;

    // Column Widths
    private static final int NAME_WIDTH = 100;
    private static final int LAST_SEEN_WIDTH = 85;
    private static final int TIME_PLAYED_WIDTH = 85;
    private static final int LAST_DEATH_WIDTH = 85;
    private static final int KILLS_WIDTH = 45;

    // RGB text colors
    private static final int NAME_COLOR = 0x55FFFF;        // Aqua
    private static final int LAST_SEEN_COLOR = 0xFF5555;   // Red
    private static final int TIME_PLAYED_COLOR = 0xFFFF55; // Yellow
    private static final int LAST_DEATH_COLOR = 0xAA0000;  // Dark Red
    private static final int KILLS_COLOR = 0xAA55FF;       // Purple
    private static final int DEATHS_COLOR = 0xFF5555;      // Red
    private static final int ONLINE_COLOR = 0x55FF55;      // Green
    private static final int OFFLINE_COLOR = 0xFF5555;     // Red

    @Override
    public void onInitializeClient() {
        openStatsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.simpletabcounter.open",
                class_3675.class_307.field_1668,
                79,
                "category.simpletabcounter.general"
        ));

        // Receive the stats payload
        ClientPlayNetworking.registerGlobalReceiver(StatsPayload.ID, (payload, context) -> {
            // Swaps the lists on the client thread, where the tick and HUD handlers also read
            // them.
            context.client().execute(() -> {
                leaderboard = payload.playerStats();
                sortedLeaderboard = new ArrayList<>(leaderboard.entrySet());

                // Online first, sorted by time played. Offline second, sorted by recently seen.
                sortedLeaderboard.sort((a, b) -> {
                    PlayerStatsDto dataA = a.getValue();
                    PlayerStatsDto dataB = b.getValue();
                    // Example: an online player with 5h played comes before one with 2h, and both
                    // come before any offline player. An offline player seen 10 minutes ago comes
                    // before one seen yesterday.
                    if (dataA.isOnline() && !dataB.isOnline()) return -1;
                    if (!dataA.isOnline() && dataB.isOnline()) return 1;

                    if (dataA.isOnline() && dataB.isOnline()) {
                        return Long.compare(dataB.timePlayed(), dataA.timePlayed());
                    } else {
                        return Long.compare(dataB.lastOnline(), dataA.lastOnline());
                    }
                });
            });
        });

        // Ask the server for the current stats on join
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> ClientPlayNetworking.send(new SyncRequestPayload()));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // When the condition fails, the cooldown resets to 0, so the next time the table opens
            // a press scrolls at once.
            if (openStatsKey.method_1434() && client.field_1755 == null) {
                long window = client.method_22683().method_4490();
                // With 10 players and MAX_ROWS 6, maxScroll is 4, so offsets 0 to 4 show rows 1-6
                // through 5-10.
                int maxScroll = Math.max(0, sortedLeaderboard.size() - MAX_ROWS);

                if (class_3675.method_15987(window, 264) && scrollCooldown == 0) {
                    if (scrollOffset < maxScroll) scrollOffset++;
                    scrollCooldown = 4;
                }
                else if (class_3675.method_15987(window, 265) && scrollCooldown == 0) {
                    if (scrollOffset > 0) scrollOffset--;
                    scrollCooldown = 4;
                }

                // Setting 4 and then decrementing leaves 3 on the same tick, so a held key steps
                // on ticks 1, 5, 9 and so on.
                if (scrollCooldown > 0) scrollCooldown--;
            } else {
                scrollCooldown = 0;
            }
        });

        HudRenderCallback.EVENT.register((drawContext, renderTickCounter) -> {
            class_310 client = class_310.method_1551();
            if (openStatsKey.method_1434() && client.field_1755 == null) {
                renderStatsOverlay(drawContext, client);
            }
        });
    }

    /**
     * Rounds down to whole minutes and drops leading zero units. Example: 90,061,000 ms is 1501
     * minutes, giving days 1, hours 61 / 60 = 1 and mins 1, so "1d 01h 01m". 150,000 ms gives
     * "02m", and zero or negative input gives "00m".
     */
    private String formatDuration(long millis) {
        if (millis <= 0) return "00m";
        long totalMinutes = millis / 60000;
        long days = totalMinutes / 1440;
        long hours = (totalMinutes % 1440) / 60;
        long mins = totalMinutes % 60;

        if (days > 0) return days + "d " + String.format("%02d", hours) + "h " + String.format("%02d", mins) + "m";
        if (hours > 0) return String.format("%02d", hours) + "h " + String.format("%02d", mins) + "m";
        return String.format("%02d", mins) + "m";
    }

    /**
     * 0 is what the server sends for a missing timestamp, so it means no recorded event. Any other
     * value is shown as the time elapsed until now by this machine's clock.
     */
    private String formatAgo(long timestamp) {
        if (timestamp == 0) return "Never";
        return formatDuration(System.currentTimeMillis() - timestamp);
    }

    private void renderStatsOverlay(class_332 context, class_310 client) {
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        int maxScroll = Math.max(0, sortedLeaderboard.size() - MAX_ROWS);
        // Needed because a new payload can shorten the list while a larger old offset is kept.
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;

        int visibleRows = Math.min(MAX_ROWS, sortedLeaderboard.size());
        // Example: 10 players give 6 visible rows plus a footer, so the height is 20 + 18 + 15 +
        // 96 + 15 = 164.
        int boxHeight = (BOX_PADDING * 2) + TITLE_HEIGHT + HEADER_HEIGHT + (visibleRows * ROW_HEIGHT) + (maxScroll > 0 ? FOOTER_HEIGHT : 0);

        // Scale down to fit the screen
        float scaleX = (float) screenWidth / (BOX_WIDTH + 20);
        float scaleY = (float) screenHeight / (boxHeight + 20);
        // Never scales up. Example: a 427 x 240 screen with that 164 box gives scaleX 427 / 500 =
        // 0.854 and scaleY 240 / 184 ≈ 1.30, so scale is 0.854.
        float scale = Math.min(1.0f, Math.min(scaleX, scaleY));

        context.method_51448().method_22903();
        context.method_51448().method_46416((float) screenWidth / 2, (float) screenHeight / 2 - 70, 0);
        context.method_51448().method_22905(scale, scale, 1.0f);

        // Coordinates below are relative to the point passed to method_46416, which is half the
        // screen width and half the height minus 70, so the box spans -240 to 240 across.
        int x = -BOX_WIDTH / 2;
        int y = -boxHeight / 2;

        context.method_25294(x, y, x + BOX_WIDTH, y + boxHeight, 0x90000000);

        // Title
        context.method_27534(client.field_1772, class_2561.method_43470("World Stats"), 0, y + BOX_PADDING, ONLINE_COLOR);

        int currentY = y + BOX_PADDING + TITLE_HEIGHT;
        // With x = -240, the columns start at -230, -130, -45, 40, 125 and 170, each offset by the
        // width of the one before.
        int nameX = x + BOX_PADDING;
        int lastSeenX = nameX + NAME_WIDTH;
        int timePlayedX = lastSeenX + LAST_SEEN_WIDTH;
        int lastDeathX = timePlayedX + TIME_PLAYED_WIDTH;
        int killsX = lastDeathX + LAST_DEATH_WIDTH;
        int deathsX = killsX + KILLS_WIDTH;

        // Column Headers
        context.method_27535(client.field_1772, class_2561.method_43470("Name"), nameX, currentY, NAME_COLOR);
        context.method_27535(client.field_1772, class_2561.method_43470("Last Seen"), lastSeenX, currentY, LAST_SEEN_COLOR);
        context.method_27535(client.field_1772, class_2561.method_43470("Time Played"), timePlayedX, currentY, TIME_PLAYED_COLOR);
        context.method_27535(client.field_1772, class_2561.method_43470("Last Death"), lastDeathX, currentY, LAST_DEATH_COLOR);
        context.method_27535(client.field_1772, class_2561.method_43470("Kills"), killsX, currentY, KILLS_COLOR);
        context.method_27535(client.field_1772, class_2561.method_43470("Deaths"), deathsX, currentY, DEATHS_COLOR);

        context.method_25294(x + 5, currentY + 10, x + BOX_WIDTH - 5, currentY + 11, 0x55FFFFFF);
        currentY += HEADER_HEIGHT;

        // Render Players
        for (int i = scrollOffset; i < scrollOffset + visibleRows && i < sortedLeaderboard.size(); i++) {
            var entry = sortedLeaderboard.get(i);
            PlayerStatsDto data = entry.getValue();

            String lastSeenText = data.isOnline() ? "Now" : formatAgo(data.lastOnline());
            String timePlayedText = formatDuration(data.timePlayed());
            String lastDeathText = formatAgo(data.lastDeath());

            context.method_25303(client.field_1772, entry.getKey(), nameX, currentY, NAME_COLOR);
            context.method_27535(client.field_1772, class_2561.method_43470(lastSeenText), lastSeenX, currentY, data.isOnline() ? ONLINE_COLOR : OFFLINE_COLOR);
            context.method_25303(client.field_1772, timePlayedText, timePlayedX, currentY, TIME_PLAYED_COLOR);
            context.method_25303(client.field_1772, lastDeathText, lastDeathX, currentY, LAST_DEATH_COLOR);
            context.method_25303(client.field_1772, String.valueOf(data.kills()), killsX, currentY, KILLS_COLOR);
            context.method_25303(client.field_1772, String.valueOf(data.deaths()), deathsX, currentY, DEATHS_COLOR);

            currentY += ROW_HEIGHT;
        }

        if (maxScroll > 0) {
            // Example: offset 4 with 6 visible rows out of 10 shows "(5-10 of 10)".
            String scrollIndicator = "Scroll with UP/DOWN Arrows (" + (scrollOffset + 1) + "-" + (scrollOffset + visibleRows) + " of " + sortedLeaderboard.size() + ")";
            context.method_27534(client.field_1772, class_2561.method_43470(scrollIndicator), 0, currentY + 2, 0xAAAAAA);
        }

        // Closes what the method_22903 call at the start opened; the two calls must stay paired.
        context.method_51448().method_22909();
    }
}
