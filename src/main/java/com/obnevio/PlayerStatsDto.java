/*
 * Carries one player's leaderboard row from server to client, and CODEC writes it field by field:
 * two ints, three longs, then the online flag. read must take the same types in the same order,
 * since the buffer holds no field tags.
 */
package com.obnevio;

import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PlayerStatsDto(int kills, int deaths, long timePlayed, long lastOnline, long lastDeath, boolean isOnline) {
    public static final class_9139<class_9129, PlayerStatsDto> CODEC = class_9139.method_56437(
            PlayerStatsDto::write,
            PlayerStatsDto::read
    );

    private static void write(class_9129 buf, PlayerStatsDto dto) {
        buf.method_53002(dto.kills);
        buf.method_53002(dto.deaths);
        buf.method_52974(dto.timePlayed);
        buf.method_52974(dto.lastOnline);
        buf.method_52974(dto.lastDeath);
        buf.method_52964(dto.isOnline);
    }

    private static PlayerStatsDto read(class_9129 buf) {
        return new PlayerStatsDto(
                buf.readInt(),
                buf.readInt(),
                buf.readLong(),
                buf.readLong(),
                buf.readLong(),
                buf.readBoolean()
        );
    }
}
