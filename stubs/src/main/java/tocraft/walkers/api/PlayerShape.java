package tocraft.walkers.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

/** Stand-in for the Walkers mod's PlayerShape: each player's current shape and second shape. */
public class PlayerShape {
    private static final Map<class_1657, class_1309> SHAPES = new WeakHashMap<>();
    public static final Map<class_1657, class_1299<?>> SECOND_SHAPES = new WeakHashMap<>();

    public static class_1309 getCurrentShape(class_1657 player) { return SHAPES.get(player); }

    public static void updateShapes(class_1657 player, class_1309 shape) {
        if (shape == null) SHAPES.remove(player);
        else SHAPES.put(player, shape);
    }
}
