package net.minecraft;

/** Stand-in for Minecraft 1.21.1's DeathScreen (class_418): the death message, Respawn and Title Screen. */
public class class_418 extends class_437 {
    private final class_2561 message;

    /**
     * The hardcore flag is ignored here; in Minecraft it changes the title and turns Respawn into
     * Spectate World.
     */
    public class_418(class_2561 message, boolean hardcore) {
        super(class_2561.method_43470("You Died!"));
        this.message = message;
    }

    @Override
    protected void method_25426() {
        method_37063(new class_4185(field_22789 / 2 - 100, field_22790 / 4 + 72, 200, 20, class_2561.method_43470("Respawn"), () -> {
            field_22787.field_1724.method_7331();
            field_22787.method_1507(null);
        }));
        method_37063(new class_4185(field_22789 / 2 - 100, field_22790 / 4 + 96, 200, 20, class_2561.method_43470("Title Screen"),
            () -> field_22787.method_18099()));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25300(field_22793, field_22785.getString(), field_22789 / 2, 30, -1);
        context.method_25300(field_22793, message.getString(), field_22789 / 2, 85, -1);
    }

    @Override public boolean method_25402(double mouseX, double mouseY, int button) { return super.method_25402(mouseX, mouseY, button); }

    @Override public boolean method_25421() { return false; }
}
