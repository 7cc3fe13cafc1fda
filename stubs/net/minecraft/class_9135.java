// Stands in for Minecraft's packet codecs.
package net.minecraft;

import java.util.Map;
import java.util.function.IntFunction;

public final class class_9135 {
    public static final class_9139<class_9129, String> field_48554 = class_9139.method_56437(class_9129::writeString, class_9129::readString);

    public static <K, V, M extends Map<K, V>> class_9139<class_9129, M> method_56377(IntFunction<? extends M> mapFactory, class_9139<class_9129, K> keyCodec, class_9139<class_9129, V> valueCodec) {
        return class_9139.method_56437((buf, map) -> {
            // Writes the size as a four-byte int, not Minecraft's VarInt.
            buf.method_53002(map.size());
            map.forEach((key, value) -> {
                keyCodec.encode(buf, key);
                valueCodec.encode(buf, value);
            });
        }, buf -> {
            int size = buf.readInt();
            M map = mapFactory.apply(size);
            for (int i = 0; i < size; i++) {
                map.put(keyCodec.decode(buf), valueCodec.decode(buf));
            }
            return map;
        });
    }
}
