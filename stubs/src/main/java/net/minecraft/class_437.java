package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.21.1's Screen (class_437): its widgets, drawn after the background and clicked in order. */
public class class_437 {
    public final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789, field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) { field_22785 = title; }

    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        drawables.clear();
        method_25426();
    }

    protected void method_25426() {}

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : drawables) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * This stub draws nothing here, while Minecraft's renderBackground fills the screen with a
     * background.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    /**
     * Unlike Minecraft, the clicked child is not made focused or dragging.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) if (child.method_25402(mouseX, mouseY, button)) return true;
        return false;
    }

    public List<? extends class_364> method_25396() { return children; }

    protected <T extends class_364 & class_4068> T method_37063(T widget) {
        children.add(widget);
        drawables.add(widget);
        return widget;
    }

    public boolean method_25421() { return true; }

    public void method_25419() { field_22787.method_1507(null); }
}
