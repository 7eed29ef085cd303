package net.minecraft;

/** Stand-in for Minecraft 1.21.1's SoundEvent (class_3414), known by its id. */
public record class_3414(String id) {
    @Override public String toString() { return id; }
}
