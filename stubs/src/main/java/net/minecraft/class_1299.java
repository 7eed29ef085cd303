package net.minecraft;

import java.util.function.BiFunction;

/** Stand-in for Minecraft 1.21.1's EntityType (class_1299): a spawn group and a factory. */
public class class_1299<T extends class_1297> {
    private final class_1311 group;
    private final BiFunction<class_1299<?>, class_1937, ? extends class_1297> factory;

    public class_1299(class_1311 group, BiFunction<class_1299<?>, class_1937, ? extends class_1297> factory) {
        this.group = group;
        this.factory = factory;
    }

    public class_1311 method_5891() { return group; }

    @SuppressWarnings("unchecked")
    public T method_5883(class_1937 world) { return (T) factory.apply(this, world); }

    /** The type's English name, "zombified_piglin" giving "Zombified Piglin". */
    public class_2561 method_5897() {
        StringBuilder name = new StringBuilder();
        for (String word : class_7923.field_41177.method_10221(this).method_12832().split("_"))
            name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        // This returns literal English text; Minecraft returns a translatable text keyed by the
        // entity id.
        return class_2561.method_43470(name.toString());
    }

    static class_7922<class_1299<?>> registry() {
        class_7922<class_1299<?>> registry = new class_7922<>("pig");
        add(registry, class_1311.field_6294, "allay armadillo axolotl bat bee camel cat chicken cod cow dolphin"
            + " donkey fox frog glow_squid goat horse llama mooshroom mule ocelot panda parrot pig polar_bear"
            + " pufferfish rabbit salmon sheep sniffer squid strider tadpole tropical_fish turtle wolf");
        add(registry, class_1311.field_6302, "blaze bogged breeze cave_spider creeper drowned elder_guardian"
            + " enderman endermite evoker ghast guardian hoglin husk magma_cube phantom piglin pillager ravager"
            + " shulker silverfish skeleton slime spider stray vex vindicator warden witch wither wither_skeleton"
            + " zoglin zombie zombie_villager zombified_piglin");
        add(registry, class_1311.field_17715, "player item arrow iron_golem snow_golem villager");
        return registry;
    }

    private static void add(class_7922<class_1299<?>> registry, class_1311 group, String ids) {
        // Item, arrow and player get the same factory as the animals and monsters here; Minecraft
        // gives them their own entity classes.
        for (String id : ids.split(" "))
            registry.register(id, new class_1299<>(group, id.equals("shulker") ? class_1606::new : class_1309::new));
    }
}
