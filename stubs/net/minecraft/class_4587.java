// Stands in for Minecraft's matrix stack, in 2D.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * Keeps only a 2D offset and scale; z arguments are ignored, unlike Minecraft's full matrix stack.
 */
public class class_4587 {
    // x, y, scale x, scale y
    private final Deque<float[]> stack = new ArrayDeque<>(List.of(new float[] {0, 0, 1, 1}));

    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    public void method_46416(float x, float y, float z) {
        float[] matrix = stack.peek();
        matrix[0] += x * matrix[2];
        matrix[1] += y * matrix[3];
    }

    public void method_22905(float x, float y, float z) {
        float[] matrix = stack.peek();
        matrix[2] *= x;
        matrix[3] *= y;
    }

    public void method_22909() {
        stack.pop();
    }

    public int x(int x) {
        return Math.round(stack.peek()[0] + x * stack.peek()[2]);
    }

    public int y(int y) {
        return Math.round(stack.peek()[1] + y * stack.peek()[3]);
    }
}
