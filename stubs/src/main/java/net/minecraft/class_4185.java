package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ButtonWidget (class_4185): pressed by a left click inside it while active and visible. */
public class class_4185 implements class_364, class_4068 {
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    private final int x, y, width, height;
    private class_2561 message;
    private final Runnable onPress;

    /**
     * Minecraft builds buttons through a builder, and their press action receives the button; here
     * a plain Runnable is run.
     */
    public class_4185(int x, int y, int width, int height, class_2561 message, Runnable onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public int method_46426() { return x; }

    public int method_46427() { return y; }

    public int method_25368() { return width; }

    public int method_25364() { return height; }

    public class_2561 method_25369() { return message; }

    public void method_25355(class_2561 message) { this.message = message; }

    public void method_25306() { onPress.run(); }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !field_22764 || button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        method_25306();
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) context.record("[" + message.getString() + "]" + (field_22763 ? "" : " (inactive)"), x, y, -1);
    }
}
