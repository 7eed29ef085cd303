package net.fendalix.mixin;

import net.fendalix.ISRLog;
import net.fendalix.ISRSession;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tocraft.walkers.network.impl.SwapPackets;

/**
 * Blocks the morph toggle (sendSwapRequest) during an active speedrun.
 * In singleplayer, repeated attempts are counted and the player is killed after 5.
 */
@Mixin(value = SwapPackets.class, remap = false)
public class MixinSwapPackets {

    /**
     * Static, so one throttle is shared by every call; it only limits the chat message and sound.
     */
    @Unique private static long isr$lastCheatMessageTime = 0;

    @Inject(method = "sendSwapRequest", at = @At("HEAD"), cancellable = true, remap = false)
    private static void isr$blockSwap(CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // With no client or no player, the request is let through unchanged.
        if (mc == null || mc.field_1724 == null) return;

        boolean isMultiplayer = !mc.method_1496();

        // Only block if speedrun is active and this client is the speedrunner (or none is named)
        boolean shouldBlock = ISRSession.isSpeedrunActive
                && (ISRSession.isLocalSpeedrunner || ISRSession.speedrunnerName.isEmpty());

        // A client that is not the runner is still blocked in multiplayer while a run is active.
        // Only singleplayer non-runners pass.
        if (!shouldBlock) {
            if (isMultiplayer && ISRSession.isSpeedrunActive) {
                ci.cancel();
                return;
            }
            return;
        }

        ISRLog.log("G-KEY", "sendSwapRequest intercepted — blocking morph toggle");

        // Counting, warning and killing happen only in singleplayer; in multiplayer the request is
        // just cancelled.
        if (!isMultiplayer) {
            ISRSession.cheatAttempts++;
            ISRLog.log("G-KEY", "blocked! cheatAttempts=" + ISRSession.cheatAttempts);
            long now = System.currentTimeMillis();
            // Every attempt is counted, but the warning shows at most once per 1500 ms. For
            // example, three presses within one second add 3 but show a single message.
            if (now - isr$lastCheatMessageTime > 1500) {
                isr$lastCheatMessageTime = now;
                if (mc.field_1724 != null) {
                    mc.field_1724.method_7353(
                        class_2561.method_43470("§c§l⚠ " + ISRSession.tr("isr.packet.dontCheat")
                            + " §r§7(" + ISRSession.cheatAttempts + "/5)"), true);
                    mc.method_1483().method_4873(
                        class_1109.method_4757(class_3417.field_14624.comp_349(), 0.5f, 0.8f));
                }
            }
            if (ISRSession.cheatAttempts >= 5) {
                if (mc.field_1724 != null) {
                    mc.field_1724.method_7353(
                        class_2561.method_43470("§c§l" + ISRSession.tr("isr.packet.killedForCheating")), true);
                    if (mc.method_1576() != null) {
                        // The kill runs on the server's own thread. The player is looked up there
                        // by UUID, and nothing happens if no match is found. The cause is set after
                        // the kill, whose death hook records the damage type first.
                        mc.method_1576().execute(() -> {
                            class_3222 sp = mc.method_1576().method_3760().method_14602(mc.field_1724.method_5667());
                            if (sp != null) sp.method_5768();
                            ISRSession.deathCause = "Cheat";
                        });
                    }
                }
                // Reset after a kill, so the next kill takes five fresh attempts.
                ISRSession.cheatAttempts = 0;
            }
        }
        // Reached only when shouldBlock holds, and the request is always cancelled here.
        ci.cancel();
    }
}
