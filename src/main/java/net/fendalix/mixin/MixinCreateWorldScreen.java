/*
 * While ISRWorldCreator.ISR_AUTO_CREATE is set, each render of the targeted screen writes
 * ISR_WORLD_NAME into its first class_342 child. It then clicks the first class_4185 whose
 * lowercased label contains a create word but no cancel word. The flag and the counter are cleared
 * before the click so it fires once, and if no match appears within 120 rendered frames the flag
 * is dropped and a timeout is logged.
 */
package net.fendalix.mixin;

import net.fendalix.ISRLog;
import net.fendalix.client.ISRWorldCreator;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_525;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_525.class)
public class MixinCreateWorldScreen {
   private static final int ISR_MAX_FRAMES = 120;
   private int isrFrameCount = 0;

   @Inject(method = "render", at = @At("TAIL"))
   private void isr$onRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
      if (!ISRWorldCreator.ISR_AUTO_CREATE)
         return;

      isrFrameCount++;
      // The counter is per screen instance; the 121st render ends the attempt without touching any
      // widget.
      if (isrFrameCount > ISR_MAX_FRAMES) {
         ISRWorldCreator.ISR_AUTO_CREATE = false;
         isrFrameCount = 0;
         ISRLog.log("ISR", "Auto-create timed out after " + ISR_MAX_FRAMES + " frames");
         return;
      }

      class_525 self = (class_525) (Object) this;

      for (class_364 el : self.method_25396()) {
         if (el instanceof class_342 tf) {
            tf.method_1852(ISRWorldCreator.ISR_WORLD_NAME);
            break;
         }
      }

      for (class_364 el : self.method_25396()) {
         if (el instanceof class_4185 btn) {
            String msg = btn.method_25369().getString().toLowerCase();
            // English and escaped non-ASCII spellings are both checked, and the exclusions keep a
            // button that also carries a cancel word from being clicked.
            if ((msg.contains("create") || msg.contains("\u0441\u043E\u0437\u0434\u0430\u0442\u044C")
                  || msg.contains("\u0441\u043E\u0437\u0434\u0430\u0439"))
                  && !msg.contains("cancel") && !msg.contains("\u043E\u0442\u043C\u0435\u043D")) {
               ISRLog.log("ISR", "Auto-create clicking button: " + btn.method_25369().getString());
               ISRWorldCreator.ISR_AUTO_CREATE = false;
               isrFrameCount = 0;
               btn.method_25306();
               return;
            }
         }
      }
   }
}
