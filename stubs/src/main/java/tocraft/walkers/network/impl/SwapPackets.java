package tocraft.walkers.network.impl;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import tocraft.walkers.api.PlayerShape;

/** Stand-in for the Walkers mod's SwapPackets: the swap key toggles the player between its own form and its second shape. */
public class SwapPackets {
    public static void sendSwapRequest() {
        class_310 client = class_310.method_1551();
        if (client.method_1576() == null) return;
        class_310.log("walkers: swap request");
        class_3222 player = client.method_1576().method_3760().method_14602(client.field_1724.method_5667());
        class_1299<?> second = PlayerShape.SECOND_SHAPES.get(player);
        boolean human = PlayerShape.getCurrentShape(player) == null;
        PlayerShape.updateShapes(player, human && second != null ? (class_1309) second.method_5883(player.method_37908()) : null);
    }
}
