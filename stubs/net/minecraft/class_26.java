// Stands in for Minecraft's persistent state manager, saving <world>/data/<id>.json.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

public class class_26 {
    private final Path folder;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Path folder) {
        this.folder = folder;
    }

    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            Path file = folder.resolve(key + ".json");
            if (!Files.exists(file)) {
                return type.constructor().get();
            }
            try {
                // Readers and writers get a null registry lookup here, where the game passes the
                // world's registries.
                return type.reader().apply(new class_2487(JsonParser.parseString(Files.readString(file)).getAsJsonObject()), null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() throws IOException {
        Files.createDirectories(folder);
        for (Map.Entry<String, class_18> entry : loaded.entrySet()) {
            if (entry.getValue().dirty) {
                Files.writeString(folder.resolve(entry.getKey() + ".json"), entry.getValue().method_75(new class_2487(), null).json.toString());
                entry.getValue().dirty = false;
            }
        }
    }
}
