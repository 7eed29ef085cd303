package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ConnectScreen (class_412): no server is reached here; it shows the address. */
public class class_412 extends class_437 {
    private final class_639 address;

    private class_412(class_639 address) {
        super(class_2561.method_43470("Connecting to the server..."));
        this.address = address;
    }

    /**
     * Only logs the address and opens this screen; the game also opens a network connection to it.
     */
    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info, boolean quickPlay, class_9112 cookies) {
        class_310.log("connect: " + address);
        client.method_1507(new class_412(address));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25300(field_22793, field_22785.getString() + " " + address, field_22789 / 2, field_22790 / 2 - 50, -1);
    }
}
