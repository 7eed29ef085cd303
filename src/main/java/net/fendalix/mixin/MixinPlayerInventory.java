/*
 * Detects, on the server side, the moment the speedrunner gets the target item, and ends the run.
 * Each inventory hook passes a stack to checkItem. checkItem checks the side, the session state
 * and the player, compares only the item type with the active session's target, then records the
 * victory, plays a sound and summons eight fireworks around the player. The server session takes
 * precedence when its flag is set; the local session also needs a zero endTime and a display name
 * equal to speedrunnerName.
 */
package net.fendalix.mixin;

import java.util.Locale;
import java.util.Random;

import net.fendalix.ISRLog;
import net.fendalix.ISRServerSession;
import net.fendalix.ISRSession;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Victory check attached to four inventory entry points. insertStack empties the stack it takes,
 * so its slot variant hands checkItem the stack as it was at HEAD; both insertStack variants check
 * only when some of it went in. The others hand it the stack as it is after the call, and an
 * emptied stack is ignored.
 */
@Mixin(class_1661.class)
public class MixinPlayerInventory {

    /**
     * The player who owns this inventory; checkItem uses its world, name and server.
     */
    @Shadow public class_1657 field_7546;

    /** The stack given to insertStack, copied at HEAD and checked at RETURN. */
    @Unique private class_1799 isr$insertedStack = null;

    @Inject(method = "setStack", at = @At("RETURN"))
    private void isr$onSetStack(int slot, class_1799 stack, CallbackInfo ci) {
        checkItem(stack);
    }

    @Inject(method = "insertStack(ILnet/minecraft/item/ItemStack;)Z", at = @At("HEAD"))
    private void isr$captureInsertStack(int slot, class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        isr$insertedStack = stack.method_7972();
    }

    @Inject(method = "insertStack(ILnet/minecraft/item/ItemStack;)Z", at = @At("RETURN"))
    private void isr$onInsertStack(int slot, class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValue()) checkItem(isr$insertedStack);
    }

    @Inject(method = "insertStack(Lnet/minecraft/item/ItemStack;)Z", at = @At("RETURN"))
    private void isr$onInsertStackNoSlot(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValue()) checkItem(stack);
    }

    @Inject(method = "offerOrDrop", at = @At("RETURN"))
    private void isr$onOfferOrDrop(class_1799 stack, CallbackInfo ci) {
        checkItem(stack);
    }

    private void checkItem(class_1799 stack) {
        // Client-side worlds return early, so victory handling and the summon commands run only
        // where a server instance is reachable.
        if (field_7546.method_37908().method_8608()) return;
        if (stack == null || stack.method_7960()) return;

        boolean serverActive = ISRServerSession.active;
        boolean localActive  = ISRSession.isSpeedrunActive;
        if (!serverActive && !localActive) return;
        // A nonzero endTime stops local-session checks, so a finished local run is not completed a
        // second time.
        if (!serverActive && ISRSession.endTime != 0) return;
        if (serverActive && !ISRServerSession.active) return;

        // Get target item
        class_1799 targetStack = null;
        if (serverActive) {
            if (!ISRServerSession.isSpeedrunner(field_7546)) return;
            class_1792 sel = ISRServerSession.getSelectedItem();
            if (sel == null) return;
            targetStack = new class_1799(sel);
        } else {
            if (ISRSession.targetItem == null) return;
            // The local session identifies its runner by display name, compared exactly and
            // case-sensitively.
            if (!field_7546.method_5477().getString().equals(ISRSession.speedrunnerName)) return;
            targetStack = new class_1799(ISRSession.targetItem);
        }
        // A target that yields only an empty stack is treated as having no target.
        if (targetStack == null || targetStack.method_7960()) return;

        // Simple item type check
        if (stack.method_7909() != targetStack.method_7909()) return;

        ISRLog.log("VICTORY", "Item found by " + field_7546.method_5477().getString());

        // Victory
        if (serverActive) {
            ISRServerSession.onSpeedrunnerGotItem(field_7546.method_5682(), field_7546.method_5477().getString());
        } else {
            ISRSession.complete();
            ISRSession.showVictory = true;
            ISRSession.playerName = field_7546.method_5477().getString();
        }

        // Firework spawn
        if (field_7546 instanceof class_3222 serverPlayer) {
            serverPlayer.method_37908().method_43128(null,
                    serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(),
                    class_3417.field_14709,
                    class_3419.field_15248, 1.0f, 1.2f);
            // One command source is built for all eight summon commands; it comes from the
            // server's own source with level argument 4, not from the player.
            class_2168 src = serverPlayer.method_5682().method_3739()
                    .method_9206(4).method_9217();
            Random rand = new Random();
            // Each rocket gets a random offset: x and z in [-3, 3), and y in [1, 4) above the
            // feet; e.g. nextDouble 0.75 gives (0.75 - 0.5) * 6 = 1.5 blocks.
            for (int i = 0; i < 8; i++) {
                double dx = (rand.nextDouble() - 0.5) * 6;
                double dy = rand.nextDouble() * 3;
                double dz = (rand.nextDouble() - 0.5) * 6;
                // Locale.ROOT keeps a dot as the decimal separator, which the command's coordinate
                // parser expects; e.g. x 10.25 plus 1.5 is formatted as 11.8.
                String pos = String.format(Locale.ROOT, "%.1f %.1f %.1f",
                    serverPlayer.method_23317() + dx,
                    serverPlayer.method_23318() + 1 + dy,
                    serverPlayer.method_23321() + dz);
                serverPlayer.method_5682().method_3734().method_44252(src,
                        "/summon firework_rocket " + pos);
            }
        }
    }
}
