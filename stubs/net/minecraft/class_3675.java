// Stands in for Minecraft's input util.
package net.minecraft;

/**
 * Checks a stored key set, not GLFW.
 */
public final class class_3675 {
    public static boolean method_15987(long handle, int keyCode) {
        class_1041 window = class_310.method_1551().method_22683();
        return window.method_4490() == handle && window.keysDown.contains(keyCode);
    }

    public enum class_307 {
        field_1668
    }
}
