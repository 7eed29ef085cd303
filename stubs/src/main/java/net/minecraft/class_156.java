package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Util (class_156). */
public class class_156 {
    public static long method_658() { return System.nanoTime() / 1_000_000L; }
}
