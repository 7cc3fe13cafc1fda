/*
 * Wraps the name-to-stats map sent to clients. CODEC encodes it as a map with
 * class_9135.field_48554 keys and PlayerStatsDto.CODEC values, and decodes it into a new HashMap.
 * Server and client both register and match on the same ID constant.
 */
package com.obnevio;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record StatsPayload(Map<String, PlayerStatsDto> playerStats) implements class_8710 {
    public static final class_8710.class_9154<StatsPayload> ID = new class_8710.class_9154(class_2960.method_60655("simpletabcounter", "stats_update"));

    public static final class_9139<class_9129, StatsPayload> CODEC = class_9139.method_56434(
            class_9135.method_56377(HashMap::new, class_9135.field_48554, PlayerStatsDto.CODEC),
            StatsPayload::playerStats,
            StatsPayload::new
    );

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
