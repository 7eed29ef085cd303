/*
 * Penalises the speedrunner for eating food that comes from their own selected mob. The HEAD hook
 * on eatFood records which item is being eaten. The RETURN hook resolves the selected mob's
 * registry path, looks it up in SELF_FOOD and, on a match, applies two status effects for 200
 * ticks and shows an overlay message. The server session is used when its flag is set, otherwise
 * the local session; with neither active, nothing happens.
 */
package net.fendalix.mixin;

import java.util.Map;
import java.util.Set;

import net.fendalix.ISRServerSession;
import net.fendalix.ISRSession;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_4174;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public class MixinPlayerFood {

    /**
     * Links the two eatFood hooks: it is written at HEAD and read at RETURN, so the item type is
     * known even if the stack reports empty by then. Every HEAD call overwrites it, so a value
     * left behind by an early return is never read by a later call.
     */
    @Unique private class_1792 isr$lastEatenItem = null;

    /**
     * Map of entity path → set of food items that come from that mob and should cause nausea.
     */
    private static final Map<String, Set<String>> SELF_FOOD = Map.ofEntries(
        Map.entry("cow",            Set.of("beef", "cooked_beef")),
        Map.entry("mooshroom",      Set.of("beef", "cooked_beef")),
        Map.entry("pig",            Set.of("porkchop", "cooked_porkchop")),
        Map.entry("sheep",          Set.of("mutton", "cooked_mutton")),
        Map.entry("chicken",        Set.of("chicken", "cooked_chicken")),
        Map.entry("rabbit",         Set.of("rabbit", "cooked_rabbit")),
        Map.entry("cod",            Set.of("cod", "cooked_cod")),
        Map.entry("salmon",         Set.of("salmon", "cooked_salmon")),
        Map.entry("tropical_fish",  Set.of("tropical_fish")),
        Map.entry("pufferfish",     Set.of("pufferfish")),
        Map.entry("zombie",         Set.of("rotten_flesh")),
        Map.entry("husk",           Set.of("rotten_flesh")),
        Map.entry("drowned",        Set.of("rotten_flesh")),
        Map.entry("zombie_villager",Set.of("rotten_flesh")),
        Map.entry("zombified_piglin",Set.of("rotten_flesh")),
        Map.entry("hoglin",         Set.of("porkchop", "cooked_porkchop"))
    );

    @Inject(method = "eatFood", at = @At("HEAD"))
    private void isr$captureFood(
        class_1937 world, class_1799 stack,
        class_4174 foodComponent,
        CallbackInfoReturnable<class_1799> cir) {
        isr$lastEatenItem = stack.method_7960() ? null : stack.method_7909();
    }

    @Inject(method = "eatFood", at = @At("RETURN"))
    private void isr$onEatFood(
        class_1937 world, class_1799 stack,
        class_4174 foodComponent,
        CallbackInfoReturnable<class_1799> cir) {

        // ── Eating your own mob → two status effects for 10s ──
        boolean serverActive = ISRServerSession.active;
        boolean localActive  = ISRSession.isSpeedrunActive;
        if (!serverActive && !localActive) return;

        class_1657 self = (class_1657)(Object)this;
        String mobPath = null;

        if (serverActive) {
            if (!ISRServerSession.isSpeedrunner(self)) return;
            class_1299<?> mob = ISRServerSession.getSelectedMob();
            // Only the path part of the registry id is kept, so the namespace is dropped; e.g. an
            // id whose path is hoglin is looked up as "hoglin".
            if (mob != null) mobPath = class_7923.field_41177.method_10221(mob).method_12832();
        } else {
            if (ISRSession.selectedMob == null) return;
            mobPath = class_7923.field_41177.method_10221(ISRSession.selectedMob).method_12832();
        }
        // The check ends here if no mob is selected or the stack captured at HEAD was empty.
        if (mobPath == null || isr$lastEatenItem == null) return;

        String foodId = class_7923.field_41178.method_10221(isr$lastEatenItem).method_12832();

        Set<String> selfFoods = SELF_FOOD.get(mobPath);
        // A mob path that is absent from SELF_FOOD gives null and no effect; e.g. selected mob
        // hoglin with eaten item cooked_porkchop matches.
        if (selfFoods != null && selfFoods.contains(foodId)) {
            // 200 ticks is 10 seconds at the normal 20 ticks per second; amplifier 1 is the second
            // level of this effect, and amplifier 0 on the next line is the first level.
            self.method_6092(new class_1293(class_1294.field_5916, 200, 1));
            self.method_6092(new class_1293(class_1294.field_5899, 200, 0));
            self.method_7353(
                class_2561.method_43470("§e" + ISRSession.tr("isr.food.unusualTaste")), true);
        }

        isr$lastEatenItem = null;
    }
}
