package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;

/**
 * Stand-in for Fabric API's ServerPlayNetworking. A payload sent to a player is encoded and decoded with
 * its registered codec and logged; when the player is the client's own, the client's receiver gets it.
 */
public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.put(id, handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().transfer(payload);
        class_310.log("payload " + payload.method_56479().comp_2242() + " to " + player.method_5477().getString());
        class_746 local = class_310.method_1551().field_1724;
        if (local != null && local.method_5667().equals(player.method_5667())) ClientPlayNetworking.receive(received);
    }

    /** Hands a payload from the player's client to its receiver. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(class_8710 payload, class_3222 player) {
        PlayPayloadHandler handler = RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, () -> player);
    }

    public interface Context {
        class_3222 player();
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }
}
