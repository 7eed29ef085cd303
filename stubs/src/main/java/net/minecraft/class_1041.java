package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Window (class_1041): an 854x480 window at GUI scale 2. */
public class class_1041 {
    public int method_4486() { return 427; }

    public int method_4502() { return 240; }
}
