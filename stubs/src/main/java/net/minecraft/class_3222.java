package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft 1.21.1's ServerPlayerEntity (class_3222): game mode; its death opens the client's death screen. */
public class class_3222 extends class_1657 {
    public class_1934 gameMode = class_1934.field_9215;

    public class_3222(class_1937 world, String name, UUID uuid) { super(world, name, uuid); }

    /** As the game's entity tracker does, a velocity that the server changed is sent to the player's client. */
    @Override
    public void method_5773() {
        super.method_5773();
        class_746 local = class_310.method_1551().field_1724;
        if (field_6037 && local != null && local.method_5667().equals(method_5667()))
            local.method_18800(method_18798().field_1352, method_18798().field_1351, method_18798().field_1350);
        field_6037 = false;
    }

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
