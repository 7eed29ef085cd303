package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Random (class_5819). */
public interface class_5819 {
    int method_43048(int bound);
}
