package net.minecraft;

/** Stand-in for Minecraft 1.21.1's MutableText (class_5250). */
public class class_5250 implements class_2561 {
    /**
     * No style or siblings, unlike Minecraft.
     */
    private final class_7417 content;

    public class_5250(class_7417 content) { this.content = content; }

    @Override public class_7417 method_10851() { return content; }

    @Override public String toString() { return getString(); }
}
