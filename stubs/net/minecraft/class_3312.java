// Stands in for Minecraft's user cache, kept in usercache.json.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;

public class class_3312 {
    private static final Gson GSON = new Gson();

    private final Path file;
    /**
     * Entries never expire here, unlike the game's user cache, whose entries carry an expiry date.
     */
    private final Map<UUID, GameProfile> profiles = new HashMap<>();

    public class_3312(Path file) throws IOException {
        this.file = file;
        if (Files.exists(file)) {
            for (GameProfile profile : GSON.fromJson(Files.readString(file), GameProfile[].class)) {
                profiles.put(profile.id(), profile);
            }
        }
    }

    public Optional<GameProfile> method_14512(UUID id) {
        return Optional.ofNullable(profiles.get(id));
    }

    public void add(GameProfile profile) throws IOException {
        profiles.put(profile.id(), profile);
        Files.createDirectories(file.getParent());
        Files.writeString(file, GSON.toJson(profiles.values()));
    }
}
