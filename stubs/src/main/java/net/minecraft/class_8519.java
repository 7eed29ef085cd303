package net.minecraft;

/** Stand-in for Minecraft 1.21.1's SplashTextRenderer (class_8519). */
public record class_8519(String text) {
}
