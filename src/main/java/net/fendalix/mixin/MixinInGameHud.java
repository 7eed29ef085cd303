/*
 * Keeps the food bar visible during an active speedrun. When the tail hook on renderFood finds its
 * callback cancelled, it tries to clear the flag by reflection. If the callback is still
 * cancelled, it draws the ten food icons itself, using the target class's shadowed sprite
 * identifiers, counter and random source.
 */
package net.fendalix.mixin;

import java.lang.reflect.Field;

import net.fendalix.ISRSession;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_2960;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_329.class, priority = 2000)
public class MixinInGameHud {

        /**
         * Six sprite identifiers from the target class, chosen below by isHunger as the empty,
         * half and full icons.
         */
        @Shadow
        private static class_2960 field_45327;
        @Shadow
        private static class_2960 field_45328;
        @Shadow
        private static class_2960 field_45298;
        @Shadow
        private static class_2960 field_45324;
        @Shadow
        private static class_2960 field_45325;
        @Shadow
        private static class_2960 field_45326;
        /**
         * Read only as a counter for the shake timing below, while field_2034 supplies the random
         * offset.
         */
        @Shadow
        private int field_2042;
        @Shadow
        private class_5819 field_2034;

        @Inject(method = "renderFood", at = @At("HEAD"), cancellable = true)
        private void isr$hideFoodBar(class_332 context, class_1657 player, int x, int y, CallbackInfo ci) {
                if (ISRSession.isSpeedrunActive) {
                }
        }

        @Inject(method = "renderFood", at = @At("TAIL"))
        private void isr$forceFoodBar(class_332 context, class_1657 player, int top, int right, CallbackInfo ci) {
                if (!ISRSession.isSpeedrunActive)
                        return;

                // Try to clear a cancellation made by another mod so the food bar is still shown
                if (ci.isCancelled()) {
                        try {
                                // Looks up a declared field named cancelled on ci's runtime class;
                                // any exception is swallowed and the flag stays as it was.
                                Field f = ci.getClass().getDeclaredField("cancelled");
                                f.setAccessible(true);
                                f.set(ci, false);
                        } catch (Exception e) {
                        }
                }

                // Reached only when the reflective clear did not take effect.
                if (ci.isCancelled()) {
                        class_1702 hm = player.method_7344();
                        int foodLevel = hm.method_7586();
                        boolean isHunger = player.method_6059(class_1294.field_5903);

                        class_2960 empty = isHunger ? field_45324 : field_45327;
                        class_2960 half = isHunger ? field_45325 : field_45328;
                        class_2960 full = isHunger ? field_45326 : field_45298;

                        int y = top;

                        // The bar shifts by -1, 0 or +1 pixel when method_7589 is at or below zero
                        // and the counter hits a multiple of foodLevel*3+1, for example every 13th
                        // value at food level 4.
                        if (hm.method_7589() <= 0.0F && this.field_2042 % (foodLevel * 3 + 1) == 0) {
                                y = top + (this.field_2034.method_43048(3) - 1);
                        }

                        for (int i = 0; i < 10; ++i) {
                                int xPos = right - i * 8 - 9;
                                context.method_52706(empty, xPos, y, 9, 9);

                                // Each icon covers two points: at food level 7, icons 0 to 2 are
                                // full (1, 3 and 5 are below 7), icon 3 is half, and icons 4 to 9
                                // stay empty.
                                if (i * 2 + 1 < foodLevel) {
                                        context.method_52706(full, xPos, y, 9, 9);
                                } else if (i * 2 + 1 == foodLevel) {
                                        context.method_52706(half, xPos, y, 9, 9);
                                }
                        }
                }
        }
}
