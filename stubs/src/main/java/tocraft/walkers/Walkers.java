package tocraft.walkers;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import tocraft.walkers.api.PlayerShape;

/**
 * Stand-in for the Walkers mod's entrypoint: its commands "walkers switchShape PLAYER ID" (the player
 * becomes a new entity of that type) and "walkers change2ndShape PLAYER shape ID".
 */
public class Walkers implements ModInitializer {
    @Override
    public void onInitialize() {
        class_2170.COMMANDS.put("walkers", (source, words) -> {
            class_3222 player = source.server().method_3760().method_14566(words[2]);
            if (player == null) return;
            class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_60654(words[words.length - 1]));
            if (words[1].equals("switchShape")) PlayerShape.updateShapes(player, (class_1309) type.method_5883(player.method_37908()));
            if (words[1].equals("change2ndShape")) PlayerShape.SECOND_SHAPES.put(player, type);
        });
    }
}
