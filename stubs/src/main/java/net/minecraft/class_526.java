package net.minecraft;

/** Stand-in for Minecraft 1.21.1's SelectWorldScreen (class_526): Create New World. */
public class class_526 extends class_437 {
    public class_526(class_437 parent) { super(class_2561.method_43470("Select World")); }

    @Override
    protected void method_25426() {
        method_37063(new class_4185(field_22789 / 2 - 100, field_22790 - 52, 200, 20, class_2561.method_43470("Create New World"),
            () -> class_525.method_31130(field_22787, this)));
    }
}
