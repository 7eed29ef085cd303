package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Registries (class_7923): entity types and items. */
public class class_7923 {
    public static final class_7922<class_1299<?>> field_41177 = class_1299.registry();
    public static final class_7922<class_1792> field_41178 = class_1792.registry();
}
