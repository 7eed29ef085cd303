package net.minecraft;

/** Stand-in for Minecraft 1.21.1's GameMenuScreen (class_433): Back to Game, Open to LAN, Save and Quit to Title. */
public class class_433 extends class_437 {
    public class_433(boolean showMenu) { super(class_2561.method_43470("Game Menu")); }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 102, y = field_22790 / 4 + 8;
        method_37063(new class_4185(x, y, 204, 20, class_2561.method_43470("Back to Game"), () -> field_22787.method_1507(null)));
        method_37063(new class_4185(x, y + 24, 204, 20, class_2561.method_43470("Open to LAN"), () -> {}));
        method_37063(new class_4185(x, y + 48, 204, 20, class_2561.method_43470("Save and Quit to Title"), () -> field_22787.method_18099()));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { super.method_25394(context, mouseX, mouseY, delta); }
}
