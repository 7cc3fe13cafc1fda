// Stands in for Minecraft's window.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1041 {
    public final Set<Integer> keysDown = new HashSet<>();
    private final long handle = System.identityHashCode(this);
    private final int guiScale = 2;

    public long method_4490() {
        return handle;
    }

    /**
     * Fixed at 427, unlike the game.
     */
    public int method_4486() {
        return 854 / guiScale;
    }

    public int method_4502() {
        return 480 / guiScale;
    }
}
