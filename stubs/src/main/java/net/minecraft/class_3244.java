package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ServerPlayNetworkHandler (class_3244): the player it serves. */
public record class_3244(class_3222 method_32311) {
}
