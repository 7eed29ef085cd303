/*
 * When a non-player living entity dies on the server, finds the responsible player, checking
 * method_5529 first and then method_5526. If that player is the server session's speedrunner and
 * the selected mob is wither, heals them by a fifth of their maximum health.
 */
package net.fendalix.mixin;

import net.fendalix.ISRServerSession;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Wither: killing any mob/animal heals the killer by 20% of their max HP.
 */
@Mixin(class_1309.class)
public class MixinWitherHeal {

    @Inject(method = "onDeath", at = @At("HEAD"))
    private void isr$onMobDeath(class_1282 source, CallbackInfo ci) {
        class_1309 self = (class_1309)(Object)this;
        if (self.method_37908().method_8608()) return;
        if (self instanceof class_1657) return; // not players

        // Find the killer
        class_1657 attacker = null;
        if (source.method_5529() instanceof class_1657 directPlayer) {
            attacker = directPlayer;
        } else if (source.method_5526() instanceof class_1657 sourcePlayer) {
            attacker = sourcePlayer;
        }
        if (attacker == null) return;

        // Check speedrunner is using wither
        if (!ISRServerSession.isSpeedrunner(attacker)) return;
        // Only the server session is consulted here; the local session flags are never checked.
        class_1299<?> mob = ISRServerSession.getSelectedMob();
        if (mob == null) return;
        String mobPath = class_7923.field_41177.method_10221(mob).method_12832();
        if (!"wither".equals(mobPath)) return;

        // Heal 20% max HP
        float maxHp = attacker.method_6063();
        float heal  = maxHp * 0.20f;
        // Healing is capped at maximum health; e.g. a maximum of 20 gives a heal of 4, so at 18
        // health the result is min(22, 20) = 20.
        attacker.method_6033(Math.min(attacker.method_6032() + heal, maxHp));
    }
}
