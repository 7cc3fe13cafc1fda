// Stands in for Minecraft's server player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1309 {
    public final GameProfile profile;

    public class_3222(class_3218 world, GameProfile profile) {
        super(profile.id(), world);
        this.profile = profile;
    }
}
