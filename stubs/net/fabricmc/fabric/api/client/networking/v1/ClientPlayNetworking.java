// Stands in for Fabric API's client networking.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.playS2C().receivers.put(id, payload -> handler.receive((T) payload, new Context(class_310.method_1551())));
    }

    /**
     * Delivers in-process at once, unlike Fabric, which sends over the connection.
     */
    public static void send(class_8710 payload) {
        PayloadTypeRegistry.playC2S().deliver(payload);
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }
}
