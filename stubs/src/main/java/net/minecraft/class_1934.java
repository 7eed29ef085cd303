package net.minecraft;

/** Stand-in for Minecraft 1.21.1's GameMode (class_1934): survival and spectator. */
public enum class_1934 {
    field_9215, field_9219
}
