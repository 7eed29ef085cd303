package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Items (class_1802). */
public class class_1802 {
    /**
     * Only air and compass are declared here; the game's class lists every item.
     */
    public static final class_1792 field_8162 = class_7923.field_41178.method_10223(class_2960.method_60654("air"));
    public static final class_1792 field_8251 = class_7923.field_41178.method_10223(class_2960.method_60654("compass"));
}
