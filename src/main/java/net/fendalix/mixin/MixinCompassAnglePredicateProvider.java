/*
 * Overrides the angle that getAngle returns for stacks matching class_1802.field_8251 so that it
 * points at the target coordinates stored in ISRSession. The override applies only while a
 * speedrun is active and only on clients where the local player is not the speedrunner. Setting
 * the return value from this cancellable head injection skips the original computation, and every
 * other case falls through to vanilla.
 */
package net.fendalix.mixin;

import net.fendalix.ISRSession;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_638;
import net.minecraft.class_7391;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_7391.class)
public class MixinCompassAnglePredicateProvider {
        /**
         * Shadow stub: Mixin binds calls to the target's own method_43214, so this zero body never
         * runs.
         */
        @Shadow
        private float method_43214(class_1297 entity, long time, class_2338 pos) {
                return 0;
        }

        @Inject(method = "getAngle", at = @At("HEAD"), cancellable = true)
        private void isr$overrideCompassAngle(class_1799 stack, class_638 world, int seed,
                        class_1297 entity, CallbackInfoReturnable<Float> cir) {
                if (!ISRSession.isSpeedrunActive)
                        return;
                if (!stack.method_31574(class_1802.field_8251))
                        return;
                if (ISRSession.isLocalSpeedrunner)
                        return;

                int tx = ISRSession.compassTargetX;
                int ty = ISRSession.compassTargetY;
                int tz = ISRSession.compassTargetZ;
                // All three coordinates at zero are treated as no target yet, so the vanilla angle
                // stays.
                if (tx == 0 && ty == 0 && tz == 0)
                        return;

                long time = world.method_8510();
                float angle = method_43214(entity, time, new class_2338(tx, ty, tz));
                cir.setReturnValue(angle);
        }
}
