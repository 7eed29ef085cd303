package net.minecraft;

/** Stand-in for Minecraft 1.21.1's TextFieldWidget (class_342): its text, cut to the maximum length. */
public class class_342 implements class_364, class_4068 {
    private final int x, y;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder = class_2561.method_43470("");

    /**
     * Width, height and message are ignored in this stub.
     */
    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
    }

    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    /**
     * Text already set is not cut here; the game's setter also trims it to the new maximum.
     */
    public void method_1880(int maxLength) { this.maxLength = maxLength; }

    public void method_1852(String text) { this.text = text.length() > maxLength ? text.substring(0, maxLength) : text; }

    public String method_1882() { return text; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.record("text field: " + (text.isEmpty() ? placeholder.getString() : text), x, y, -1);
    }
}
