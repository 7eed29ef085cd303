package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Minecraft 1.21.1's LevelStorage (class_32): the names of the worlds created so far. */
public class class_32 {
    public final Set<String> worlds = new HashSet<>();

    public boolean method_230(String name) { return worlds.contains(name); }
}
