package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft 1.21.1's ServerPlayerEntity (class_3222): game mode; its death opens the client's death screen. */
public class class_3222 extends class_1657 {
    public class_1934 gameMode = class_1934.field_9215;

    public class_3222(class_1937 world, String name, UUID uuid) { super(world, name, uuid); }

    public boolean method_7336(class_1934 gameMode) {
        this.gameMode = gameMode;
        return true;
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || !client.field_1724.method_5667().equals(method_5667())) return;
        String message = method_5477().getString() + " was killed by "
            + (source.method_5529() != null ? source.method_5529().method_5477().getString() : source.method_5525());
        client.execute(() -> client.method_1507(new class_418(class_2561.method_43470(message), false)));
    }
}
