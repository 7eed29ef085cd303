package net.minecraft;

/** Stand-in for Minecraft 1.21.1's Item (class_1792): food items carry a food component. */
public class class_1792 {
    public final class_4174 food;

    public class_1792(class_4174 food) { this.food = food; }

    static class_7922<class_1792> registry() {
        class_7922<class_1792> registry = new class_7922<>("air");
        for (String id : ("air compass diamond iron_ingot gold_ingot emerald coal stick oak_log cobblestone dirt"
                + " ender_pearl blaze_rod feather leather string bone egg").split(" "))
            registry.register(id, new class_1792(null));
        // Every food here shares 4 nutrition and 2.4 saturation, unlike the game's own values per
        // item.
        for (String id : ("apple bread carrot beef cooked_beef porkchop cooked_porkchop mutton cooked_mutton chicken"
                + " cooked_chicken rabbit cooked_rabbit cod cooked_cod salmon cooked_salmon tropical_fish pufferfish"
                + " rotten_flesh").split(" "))
            registry.register(id, new class_1792(new class_4174(4, 2.4F)));
        return registry;
    }
}
