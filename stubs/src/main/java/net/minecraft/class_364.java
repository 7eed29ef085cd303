package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Element (class_364). */
public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; }
}
