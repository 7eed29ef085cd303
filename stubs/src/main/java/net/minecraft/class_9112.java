package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft 1.21.1's CookieStorage (class_9112). */
public record class_9112(Map<class_2960, byte[]> cookies) {
}
