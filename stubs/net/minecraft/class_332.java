// Stands in for Minecraft's draw context: prints and keeps each draw call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> lines = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        draw("fill " + matrices.x(x1) + " " + matrices.y(y1) + " " + matrices.x(x2) + " " + matrices.y(y2), color);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        // The centre x is printed as given, whereas the game starts the text half its width to the
        // left.
        draw("centred \"" + text.string() + "\" " + matrices.x(centerX) + " " + matrices.y(y), color);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        method_25303(textRenderer, text.string(), x, y, color);
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        draw("text \"" + text + "\" " + matrices.x(x) + " " + matrices.y(y), color);
    }

    private void draw(String line, int color) {
        line += String.format(" #%08X", color);
        System.out.println(line);
        lines.add(line);
    }
}
