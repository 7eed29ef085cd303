package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;

/** Stand-in for Fabric API's ClientPlayNetworking: payloads to the integrated server, through their codec. */
public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.put(id, handler) == null;
    }

    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        class_310.log("payload " + payload.method_56479().comp_2242() + " to the server");
        // The server receiver runs at once on the calling thread; Fabric API sends the payload
        // over the connection, and the server handles it later.
        ServerPlayNetworking.receive(PayloadTypeRegistry.playC2S().transfer(payload),
            client.method_1576().method_3760().method_14602(client.field_1724.method_5667()));
    }

    /** Hands a payload from the server to its receiver. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(class_8710 payload) {
        PlayPayloadHandler handler = RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, () -> class_310.method_1551());
    }

    public interface Context {
        class_310 client();
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }
}
