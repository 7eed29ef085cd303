package net.minecraft;

/** Stand-in for Minecraft 1.21.1's StatusEffects (class_1294). */
public class class_1294 {
    /**
     * Only four effects exist here; Minecraft defines many more.
     */
    public static final class_6880<class_1291> field_5902 = new class_6880.class_6883<>(new class_1291("levitation"));
    public static final class_6880<class_1291> field_5903 = new class_6880.class_6883<>(new class_1291("hunger"));
    public static final class_6880<class_1291> field_5916 = new class_6880.class_6883<>(new class_1291("nausea"));
    public static final class_6880<class_1291> field_5899 = new class_6880.class_6883<>(new class_1291("poison"));
}
