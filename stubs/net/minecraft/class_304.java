// Stands in for Minecraft's key binding.
package net.minecraft;

public class class_304 {
    private final int keyCode;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, String category) {
        // Keeps only the key code.
        this.keyCode = keyCode;
    }

    public boolean method_1434() {
        return class_3675.method_15987(class_310.method_1551().method_22683().method_4490(), keyCode);
    }
}
