package net.minecraft;

/** Stand-in for Minecraft 1.21.1's TextContent (class_7417); its toString is the resolved text. */
public interface class_7417 {
}
