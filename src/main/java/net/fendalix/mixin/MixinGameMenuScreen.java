/*
 * During an active speedrun this adjusts the targeted screen in two ways. init clears both flags
 * on any button whose label matches a LAN or open word. render draws a gold-bordered panel near
 * the bottom with the target item's icon and the item and mob goal text. The panel is skipped when
 * no target item is set or a server session is active.
 */
package net.fendalix.mixin;

import net.fendalix.ISRServerSession;
import net.fendalix.ISRSession;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_433;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_433.class)
public class MixinGameMenuScreen {
        private static final int GOLD = 0xFFFFAA00;
        private static final int GOLD_DIM = 0xFF885500;
        /**
         * The 0xDD alpha leaves the panel fill slightly see-through.
         */
        private static final int BG = 0xDD080818;

        @Inject(method = "init", at = @At("TAIL"))
        private void isr$disableLanButton(CallbackInfo ci) {
                if (!ISRSession.isSpeedrunActive)
                        return;
                class_433 self = (class_433) (Object) this;

                for (class_364 el : self.method_25396()) {
                        if (el instanceof class_4185 btn) {
                                String msg = btn.method_25369().getString().toLowerCase();
                                // Lowercased labels are matched against English fragments and one
                                // escaped non-ASCII word.
                                if (msg.contains("lan") || msg.contains("open to")
                                                || msg.contains("\u043E\u0442\u043A\u0440\u044B\u0442\u044C")) {
                                        btn.field_22763 = false;
                                        btn.field_22764 = false;
                                }
                        }
                }
        }

        @Inject(method = "render", at = @At("TAIL"))
        private void isr$renderGoal(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
                if (!ISRSession.isSpeedrunActive)
                        return;
                // This check also guards the class_1799 construction below, which is built from
                // targetItem on every frame.
                if (ISRSession.targetItem == null)
                        return;
                if (ISRServerSession.active)
                        return;

                class_433 self = (class_433) (Object) this;
                class_310 mc = class_310.method_1551();
                if (mc == null)
                        return;

                String itemName = ISRSession.getItemDisplayName();
                String mobName = ISRSession.getMobDisplayName();
                String itemLabel = ISRSession.tr("isr.hud.item");
                String mobLabel = ISRSession.tr("isr.hud.mob");
                String goalText = itemLabel + itemName + "  " + mobLabel + mobName;

                int cx = self.field_22789 / 2;
                int textW = mc.field_1772.method_1727(goalText);
                int iconSize = 16;
                int padding = 10;
                int gap = 6;
                // The width adds up padding, icon, gap, text and padding; a 200-pixel text gives
                // 10+16+6+200+10 = 242, so panelX is cx-121.
                int panelW = padding + iconSize + gap + textW + padding;
                int panelH = 24;
                int panelX = cx - panelW / 2;
                // The panel sits a fixed 45 pixels above the bottom edge, so the 24-high panel
                // ends 21 pixels above it.
                int panelY = self.field_22790 - 45;

                drawPanel(ctx, panelX, panelY, panelW, panelH);

                int iconX = panelX + padding;
                // Centres the 16-pixel icon vertically: (24-16)/2 places it 4 pixels below the
                // panel top.
                int iconY = panelY + (panelH - iconSize) / 2;
                ctx.method_51427(new class_1799(ISRSession.targetItem), iconX, iconY);

                int textX = iconX + iconSize + gap;
                // The text centring assumes an 8-pixel line, so the text starts 8 pixels down in
                // the 24-high panel.
                int textY = panelY + (panelH - 8) / 2;
                ctx.method_51433(mc.field_1772, goalText, textX, textY, GOLD, true);
        }

        /**
         * Draws a shadow offset by 2 pixels, then the fill, a faint highlight strip, and a
         * one-pixel gold border whose straight edges stop 2 pixels short of each corner.
         */
        private void drawPanel(class_332 ctx, int x, int y, int w, int h) {
                ctx.method_25294(x + 2, y + 2, x + w + 2, y + h + 2, 0x44000000);
                ctx.method_25294(x, y, x + w, y + h, BG);

                ctx.method_25296(x + 3, y + 1, x + w - 3, y + 3, 0x22FFFFFF, 0x00FFFFFF);

                ctx.method_25294(x + 2, y, x + w - 2, y + 1, GOLD);
                ctx.method_25294(x + 2, y + h - 1, x + w - 2, y + h, GOLD);
                ctx.method_25294(x, y + 2, x + 1, y + h - 2, GOLD);
                ctx.method_25294(x + w - 1, y + 2, x + w, y + h - 2, GOLD);

                // Single pixels set diagonally inside each corner join the edges into a bevelled
                // corner.
                ctx.method_25294(x + 1, y + 1, x + 2, y + 2, GOLD);
                ctx.method_25294(x + w - 2, y + 1, x + w - 1, y + 2, GOLD);
                ctx.method_25294(x + 1, y + h - 2, x + 2, y + h - 1, GOLD);
                ctx.method_25294(x + w - 2, y + h - 2, x + w - 1, y + h - 1, GOLD);
        }
}
