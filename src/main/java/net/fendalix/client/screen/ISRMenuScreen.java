/*
 * Keeps a random mob-and-item pair in ISRSession's shared static fields, shows it with the item's
 * icon, and turns clicks on three hand-drawn buttons into a new pair, a world start through
 * ISRWorldCreator, or a return to the parent screen. The setup method lays out the buttons and
 * fills the pair only when a half is missing, so a pair chosen earlier survives reopening the
 * menu. Drawing and clicking share the same rectangles through isOver, so a button is hit exactly
 * where it is painted.
 */
package net.fendalix.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fendalix.ISRSession;
import net.fendalix.client.ISRWorldCreator;
import net.minecraft.class_1109;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * ISR menu: the mob to become and the item to get, another random pair on request, Start and Back.
 */
public class ISRMenuScreen extends class_437 {

    /**
     * Screen reopened by method_25419, which the Back button calls.
     */
    private final class_437 parent;
    private final Random random = new Random();

    // ── Button rects: another pair, start, back ──
    private int btnX, rerollY, startY, backY, btnW = 190, btnH = 24;

    // ── Palette ──
    private static final int BG_TOP = 0xFF05050F;
    private static final int BG_BOT = 0xFF0A0A22;
    private static final int SUBTLE = 0xFF888899;
    private static final int GOLD   = 0xFFFFAA00;

    public ISRMenuScreen(class_437 parent) {
        super(class_2561.method_43470("ItemSpeedRun"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Buttons stack 30 px apart around the vertical center: with a height of 240, cy is 120,
        // so reroll spans 104..128, start 134..158 and back 164..188; a width of 427 gives btnX
        // 213 - 95 = 118.
        int cy = this.field_22790 / 2;
        btnX = this.field_22789 / 2 - btnW / 2;
        rerollY = cy - 16; startY = cy + 14; backY = cy + 44;
        // Either half missing replaces both halves, because rerollPair always sets the mob and the
        // item together.
        if (ISRSession.selectedMob == null || ISRSession.targetItem == null) rerollPair();
    }

    /** A random mob (any entity type outside the MISC group) and a random item (any but air). */
    private void rerollPair() {
        List<class_1299<?>> mobs = new ArrayList<>();
        for (class_1299<?> type : class_7923.field_41177) if (type.method_5891() != class_1311.field_17715) mobs.add(type);
        List<class_1792> items = new ArrayList<>();
        for (class_1792 item : class_7923.field_41178) if (item != class_1802.field_8162) items.add(item);
        // Both lists are rebuilt from the registries on each call; an empty list would make
        // nextInt throw, so each registry must keep at least one entry past the filter.
        ISRSession.selectedMob = mobs.get(random.nextInt(mobs.size()));
        ISRSession.targetItem = items.get(random.nextInt(items.size()));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        int cx = this.field_22789 / 2, cy = this.field_22790 / 2;
        // The gradient fills the whole screen, since method_25420 is overridden to draw nothing.
        ctx.method_25296(0, 0, this.field_22789, this.field_22790, BG_TOP, BG_BOT);
        ctx.method_25300(field_22793, "ItemSpeedRun", cx, cy - 96, GOLD);

        ctx.method_25300(field_22793, ISRSession.tr("isr.hud.mob") + ISRSession.getMobDisplayName(), cx, cy - 66, SUBTLE);
        String item = ISRSession.tr("isr.hud.item") + ISRSession.getItemDisplayName();
        // The item line is centered 10 px left of cx so the icon fits to its right: the text ends
        // at cx - 10 + width / 2 and the icon starts 4 px past that, 4 px above the text row.
        ctx.method_25300(field_22793, item, cx - 10, cy - 46, SUBTLE);
        ctx.method_51427(new class_1799(ISRSession.targetItem), cx - 10 + field_22793.method_1727(item) / 2 + 4, cy - 50);

        // The custom buttons are drawn after super, so they sit on top of whatever it paints.
        super.method_25394(ctx, mouseX, mouseY, delta);
        drawBtn(ctx, rerollY, mouseX, mouseY, 0xFF44AA44, ISRSession.tr("isr.menu.reroll"));
        drawBtn(ctx, startY, mouseX, mouseY, 0xFF4488FF, ISRSession.tr("isr.menu.start"));
        drawBtn(ctx, backY, mouseX, mouseY, 0xFF444488, ISRSession.tr("isr.multiplayer.back"));
    }

    private void drawBtn(class_332 ctx, int y, int mx, int my, int accent, String lbl) {
        boolean hov = isOver(y, mx, my);
        // Hovered buttons take the accent color for both borders and the label and a lighter
        // translucent fill; the others use gray.
        int brd = hov ? accent : 0xFF555555;
        ctx.method_25294(btnX, y, btnX + btnW, y + btnH, hov ? 0xCC1A1A36 : 0xCC0E0E22);
        ctx.method_25294(btnX, y, btnX + btnW, y + 1, brd);
        ctx.method_25294(btnX, y + btnH - 1, btnX + btnW, y + btnH, brd);
        ctx.method_25300(field_22793, lbl, btnX + btnW / 2, y + btnH / 2 - 4, brd);
    }

    /** Inclusive on both edges, as the other ISR screens test their buttons. */
    private boolean isOver(int y, int mx, int my) {
        return mx >= btnX && mx <= btnX + btnW && my >= y && my <= y + btnH;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; every other button goes straight to super.
        if (button != 0) return super.method_25402(mouseX, mouseY, button);
        int mx = (int) mouseX, my = (int) mouseY;
        boolean reroll = isOver(rerollY, mx, my), start = isOver(startY, mx, my), back = isOver(backY, mx, my);
        // A miss on all three rects falls through, so the click sound plays only when a button is
        // hit.
        if (!reroll && !start && !back) return super.method_25402(mouseX, mouseY, button);
        this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
        if (reroll) rerollPair();
        // The pair is already in ISRSession, so starting needs nothing from this screen but the
        // client.
        if (start) ISRWorldCreator.createAndStartWorld(this.field_22787);
        if (back) this.method_25419();
        return true;
    }

    /**
     * Returns to the parent only when a client is attached.
     */
    @Override public void method_25419() { if (this.field_22787 != null) this.field_22787.method_1507(parent); }
    @Override public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {}
}
