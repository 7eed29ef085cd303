package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ClientWorld (class_638): the spawn that compasses point at; leaving it. */
public class class_638 extends class_1937 {
    public final class_2338 spawn = new class_2338(0, 64, 0);

    public class_638() { super(true, null); }

    public void method_8525() { class_310.method_1551().method_18099(); }
}
