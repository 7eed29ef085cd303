package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

/**
 * Stand-in for Minecraft 1.21.1's DrawContext (class_332). Nothing is rendered: texts, widgets and item
 * icons are recorded with their on-screen position, through the matrix stack, so a frame can be
 * printed. Fills and textures leave no trace, nor does text under half opacity (shadow copies).
 */
public class class_332 {
    public final List<String> drawn = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers = new class_4597.class_4598(this);

    public class_4587 method_51448() { return matrices; }

    public class_4597.class_4598 method_51450() { return vertexConsumers; }

    public void method_51452() {}

    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {}

    public void method_52706(class_2960 sprite, int x, int y, int width, int height) {}

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        record(text, x, y, color);
        return x + textRenderer.method_1727(text);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_51433(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color, true);
    }

    public void method_51427(class_1799 stack, int x, int y) { record("item " + class_7923.field_41178.method_10221(stack.method_7909()), x, y, -1); }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) { record("tooltip: " + text.getString(), x, y, -1); }

    public void record(String what, float x, float y, int color) {
        if ((color & 0xFC000000) != 0 && color >>> 24 < 0x80) return;
        Vector3f at = matrices.method_23760().method_23761().transformPosition(x, y, 0, new Vector3f());
        drawn.add(Math.round(at.x) + "," + Math.round(at.y) + " " + what.replaceAll("\u00A7.", ""));
    }
}
