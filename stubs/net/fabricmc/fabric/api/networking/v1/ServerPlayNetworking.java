// Stands in for Fabric API's server networking.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.playC2S().receivers.put(id, payload -> {
            class_3222 sender = class_310.method_1551().player;
            handler.receive((T) payload, new Context(sender.method_5682(), sender));
        });
    }

    public static void send(class_3222 player, class_8710 payload) {
        // Drops payloads for any other player; Fabric sends to that player's connection.
        if (player == class_310.method_1551().player) {
            PayloadTypeRegistry.playS2C().deliver(payload);
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, class_3222 player) {
    }
}
