/*
 * Empty client-to-server message asking for a fresh leaderboard. Its CODEC writes no bytes and
 * reading just builds a new instance, so only its ID matters to the receiver.
 */
package com.obnevio;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SyncRequestPayload() implements class_8710 {
    public static final class_8710.class_9154<SyncRequestPayload> ID = new class_8710.class_9154(class_2960.method_60655("simpletabcounter", "sync_request"));
    public static final class_9139<class_9129, SyncRequestPayload> CODEC = class_9139.method_56437((buf, payload) -> {}, buf -> new SyncRequestPayload());

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
