package net.minecraft;

import org.joml.Matrix4f;

/** Stand-in for Minecraft 1.21.1's TextRenderer (class_327): 6 pixels a character, formatting codes not counted. */
public class class_327 {
    /**
     * Every visible character counts 6 pixels here; the game adds up each glyph's own width.
     */
    public int method_1727(String text) { return text.replaceAll("\u00A7.", "").length() * 6; }

    public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        class_332 context = ((class_4597.class_4598) vertexConsumers).context;
        context.method_51448().method_22903();
        context.method_51448().method_23760().method_23761().set(matrix);
        context.record(text, x, y, color);
        context.method_51448().method_22909();
        return (int) x + method_1727(text);
    }

    public enum class_6415 {
        field_33993
    }
}
