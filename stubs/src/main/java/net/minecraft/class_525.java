package net.minecraft;

/** Stand-in for Minecraft 1.21.1's CreateWorldScreen (class_525): the world's name; Create New World starts it. */
public class class_525 extends class_437 {
    private final class_437 parent;

    private class_525(class_437 parent) {
        super(class_2561.method_43470("Create New World"));
        this.parent = parent;
    }

    /**
     * This stub opens the screen at once, while Minecraft first loads data packs behind a loading
     * screen.
     */
    public static void method_31130(class_310 client, class_437 parent) { client.method_1507(new class_525(parent)); }

    @Override
    protected void method_25426() {
        class_342 name = method_37063(new class_342(field_22793, field_22789 / 2 - 104, 60, 208, 20, class_2561.method_43470("World Name")));
        name.method_1880(128);
        name.method_1852("New World");
        method_37063(new class_4185(field_22789 / 2 - 155, field_22790 - 28, 150, 20, class_2561.method_43470("Create New World"),
            () -> field_22787.startIntegratedServer(name.method_1882())));
        method_37063(new class_4185(field_22789 / 2 + 5, field_22790 - 28, 150, 20, class_2561.method_43470("Cancel"),
            () -> field_22787.method_1507(parent)));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { super.method_25394(context, mouseX, mouseY, delta); }
}
