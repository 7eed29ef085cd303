package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ClientWorld (class_638): the spawn that compasses point at; closing its connection. */
public class class_638 extends class_1937 {
    public final class_2338 spawn = new class_2338(0, 64, 0);

    public class_638() { super(true, null); }

    /** Closes the connection: the server lets the client's player go, and the client stays in this world until it disconnects. */
    public void method_8525() {
        class_310 client = class_310.method_1551();
        if (client.method_1576() != null) client.method_1576().leave(client.field_1724.method_5667());
    }
}
