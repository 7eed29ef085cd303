/*
 * Tick and death hooks that act only for the player identified as the speedrunner, either by
 * ISRServerSession or, in a local session, by a name match against ISRSession.speedrunnerName. On
 * tick, a server-session speedrunner at or below zero health triggers the server death handler.
 * Otherwise, if the chosen mob's path is in WATER_BREATHERS, method_5855 is fed method_5748 while
 * method_5869 holds. On death, the server path is deferred the same way, while the local path
 * completes the session and records the cause.
 */
package net.fendalix.mixin;

import java.util.Set;

import net.fendalix.ISRServerSession;
import net.fendalix.ISRSession;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class MixinLivingEntity {

        /**
         * Bare names without a namespace, compared against the mob path computed in tick.
         */
        private static final Set<String> WATER_BREATHERS = Set.of(
                        "axolotl", "cod", "dolphin", "drowned",
                        "glow_squid", "guardian", "pufferfish", "salmon",
                        "squid", "tadpole", "tropical_fish", "turtle", "frog");

        @Inject(method = "tick", at = @At("TAIL"))
        private void isr$onTick(CallbackInfo ci) {
                class_1657 player = (class_1657) (Object) this;
                if (player.method_37908().method_8608())
                        return;

                if (ISRServerSession.active && ISRServerSession.isSpeedrunner(player)) {
                        if (player.method_6032() <= 0) {
                                MinecraftServer server = player.method_37908().method_8503();
                                if (server != null) {
                                        // The handler is queued with server.execute rather than
                                        // run inside the entity tick; with no server, nothing is
                                        // queued.
                                        server.execute(() -> {
                                                ISRServerSession.onSpeedrunnerDied(server);
                                        });
                                }
                                // Returns even when nothing was queued, so a speedrunner at zero
                                // health never reaches the mob checks.
                                return;
                        }
                }

                String mobPath = null;
                boolean isRunner = false;

                // The server session takes priority; the local branch is used only when the player
                // is not a server-session speedrunner.
                if (ISRServerSession.active && ISRServerSession.isSpeedrunner(player)) {
                        class_1299<?> mob = ISRServerSession.getSelectedMob();
                        if (mob != null) {
                                // Only the path string is kept, so an id with namespace minecraft
                                // and path cod yields cod, which matches WATER_BREATHERS.
                                mobPath = class_7923.field_41177.method_10221(mob).method_12832();
                                isRunner = true;
                        }
                } else if (ISRSession.isSpeedrunActive && ISRSession.selectedMob != null) {
                        if (player.method_5477().getString().equals(ISRSession.speedrunnerName)) {
                                mobPath = class_7923.field_41177.method_10221(ISRSession.selectedMob)
                                                .method_12832();
                                isRunner = true;
                        }
                }

                if (!isRunner || mobPath == null)
                        return;

                if (WATER_BREATHERS.contains(mobPath)) {
                        if (player.method_5869()) {
                                player.method_5855(player.method_5748());
                        }
                }
        }

        @Inject(method = "onDeath", at = @At("HEAD"))
        private void isr$onDeath(class_1282 source, CallbackInfo ci) {
                class_1657 player = (class_1657) (Object) this;
                if (player.method_37908().method_8608())
                        return;

                if (ISRServerSession.active && ISRServerSession.isSpeedrunner(player)) {
                        MinecraftServer server = player.method_37908().method_8503();
                        if (server != null) {
                                server.execute(() -> {
                                        ISRServerSession.onSpeedrunnerDied(server);
                                });
                        }
                } else if (ISRSession.isSpeedrunActive && ISRSession.isLocalSpeedrunner
                                && player.method_5477().getString().equals(ISRSession.speedrunnerName)) {
                        ISRSession.complete();
                        // The attacker's display name is used first; method_5525 of the source
                        // supplies the cause text only when there is no attacker.
                        class_1297 attacker = source.method_5529();
                        if (attacker != null) {
                                ISRSession.deathCause = attacker.method_5477().getString();
                        } else {
                                ISRSession.deathCause = source.method_5525();
                        }
                }
        }
}
