package net.minecraft;

/** Stand-in for Minecraft 1.21.1's TitleScreen (class_442): Singleplayer, Multiplayer and a splash text. */
public class class_442 extends class_437 {
    private class_8519 field_2586;

    public class_442() { super(class_2561.method_43470("Title Screen")); }

    @Override
    protected void method_25426() {
        // Fixed splash; Minecraft picks one from its splash list.
        if (field_2586 == null) field_2586 = new class_8519("Splash text!");
        int y = field_22790 / 4 + 48;
        method_37063(new class_4185(field_22789 / 2 - 100, y, 200, 20, class_2561.method_43471("menu.singleplayer"),
            () -> field_22787.method_1507(new class_526(this))));
        // Does nothing here; Minecraft opens its multiplayer screen.
        method_37063(new class_4185(field_22789 / 2 - 100, y + 24, 200, 20, class_2561.method_43471("menu.multiplayer"), () -> {}));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        if (field_2586 != null) context.method_25300(field_22793, field_2586.text(), field_22789 / 2 + 123, 69, -256);
    }

    @Override public boolean method_25402(double mouseX, double mouseY, int button) { return super.method_25402(mouseX, mouseY, button); }

    @Override public boolean method_25421() { return false; }
}
