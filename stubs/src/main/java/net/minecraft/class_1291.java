package net.minecraft;

/** Stand-in for Minecraft 1.21.1's StatusEffect (class_1291), known by its id. */
public record class_1291(String id) {
    @Override public String toString() { return id; }
}
