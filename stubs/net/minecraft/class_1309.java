// Stands in for Minecraft's living entity, such as a mob.
package net.minecraft;

import java.util.UUID;

public class class_1309 extends class_1297 {
    public class_1309(UUID uuid, class_1937 world) {
        super(uuid, world);
    }
}
