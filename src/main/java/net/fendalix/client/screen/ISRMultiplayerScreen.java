/*
 * Offers hosting a run or joining one by address, over the same gradient-and-particle backdrop as
 * the mode select screen. method_25426 positions the host box, builds and registers ipField, and
 * seeds the particles. method_25394 animates and draws everything, and method_25402 maps left
 * clicks to host, connect or back. The host box lives in fields, but the connect and back boxes
 * are recomputed from hostY in both renderButtons and method_25402, so the two must agree. Hosting
 * resets ISRSession, sets isHosting and hands off to ISRWorldCreator, while connecting parses
 * ipField and starts the connection through field_22787.execute.
 */
package net.fendalix.client.screen;

import java.util.Map;
import java.util.Random;

import net.fendalix.ISRSession;
import net.fendalix.client.ISRWorldCreator;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_342;
import net.minecraft.class_412;
import net.minecraft.class_437;
import net.minecraft.class_639;
import net.minecraft.class_642;
import net.minecraft.class_9112;

/**
 * Multiplayer screen: Host or Join (connect by IP).
 */
public class ISRMultiplayerScreen extends class_437 {

    /**
     * This is the screen restored by method_25419, which runs both for the Back box and for a
     * normal close.
     */
    private final class_437 parent;
    private float time = 0f;

    // ── Host button ──
    private int hostX, hostY, hostW = 190, hostH = 44;

    // ── Join fields ──
    private class_342 ipField;

    // ── Palette ──
    private static final int BG_TOP = 0xFF05050F;
    private static final int BG_BOT = 0xFF0A0A22;
    private static final int GOLD   = 0xFFFFAA00;

    // ── Particles ──
    private final float[] px  = new float[40];
    /**
     * These are parallel per-particle arrays of length 40, indexed together and refilled as a set
     * by resetParticle.
     */
    private final float[] py  = new float[40];
    private final float[] pvx = new float[40];
    private final float[] pvy = new float[40];
    private final int[]   ps  = new int[40];
    private final int[]   pc  = new int[40];
    private static final int[] PCOLS = {0x33FFFFFF, 0x2266AAFF, 0x22FFAA00, 0x1800FFCC, 0x22FF55FF, 0x22FFFF55};

    public ISRMultiplayerScreen(class_437 parent) {
        super(class_2561.method_43470("ISR Multiplayer"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2, cy = this.field_22790 / 2;

        // With cy as the centre, the host box spans cy-30..cy+14, ipField cy+40..cy+64, connect
        // cy+84..cy+112 and back cy+120..cy+148.
        hostX = cx - hostW / 2; hostY = cy - 30;
        ipField = new class_342(this.field_22793, cx - 95, cy + 40, 190, 24,
                class_2561.method_43470("IP:Port"));
        ipField.method_47404(class_2561.method_43470("e.g. 127.0.0.1:25565"));
        ipField.method_1880(100);
        // A new field object replaces the previous one on each run of method_25426 and is
        // registered with method_37063.
        this.method_37063(ipField);
        for (int i = 0; i < px.length; i++) resetParticle(i, true);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        time += delta * 0.05f;
        for (int i = 0; i < px.length; i++) {
            // Positions advance by velocity times delta, and a particle that rises above y = -5
            // respawns below the bottom edge.
            px[i] += pvx[i] * delta; py[i] += pvy[i] * delta;
            if (py[i] < -5) resetParticle(i, false);
        }

        int cx = this.field_22789 / 2, cy = this.field_22790 / 2;
        // The gradient and particles are painted first, then the title, then super's drawing, and
        // the custom boxes last so they sit on top.
        ctx.method_25296(0, 0, this.field_22789, this.field_22790, BG_TOP, BG_BOT);
        for (int i = 0; i < px.length; i++)
            ctx.method_25294((int) px[i], (int) py[i], (int) px[i] + ps[i], (int) py[i] + ps[i], pc[i]);

        renderTitle(ctx, cx, cy);
        super.method_25394(ctx, mouseX, mouseY, delta);
        renderButtons(ctx, mouseX, mouseY);
    }

    private void renderTitle(class_332 ctx, int cx, int cy) {
        // The title sits at cy-114, with the two descriptions 16 and 30 pixels below it, all
        // centred at cx.
        int titleY = cy - hostH - 70;
        ctx.method_25300(field_22793,
                ISRSession.tr("isr.multiplayer.title"), cx, titleY, GOLD);

        ctx.method_25300(field_22793,
                ISRSession.tr("isr.multiplayer.hostDesc"), cx, titleY + 16, 0xFF888899);
        ctx.method_25300(field_22793,
                ISRSession.tr("isr.multiplayer.joinDesc"), cx, titleY + 30, 0xFF888899);
    }

    private void renderButtons(class_332 ctx, int mx, int my) {
        drawBtn(ctx, hostX, hostY, hostW, hostH, mx, my, 0xFF44AA44,
                ISRSession.tr("isr.multiplayer.host"));

        // Join section
        int cx = this.field_22789 / 2;
        // joinY = hostY + hostH + 70 = cy + 84. method_25402 repeats this formula and the 190 by
        // 28 size, so changing one means changing the other.
        int joinY = hostY + hostH + 70;
        drawBtn(ctx, cx - 95, joinY, 190, 28, mx, my, 0xFF4488FF,
                ISRSession.tr("isr.multiplayer.connect"));

        // Back
        int backX = cx - 95, backY = joinY + 36;
        drawBtn(ctx, backX, backY, 190, 28, mx, my, 0xFF444488,
                ISRSession.tr("isr.multiplayer.back"));
    }

    private void drawBtn(class_332 ctx, int x, int y, int w, int h,
                         int mx, int my, int accent, String lbl) {
        // The hover test includes the far edges, matching the inclusive click tests in
        // method_25402.
        boolean hov = mx >= x && mx <= x + w && my >= y && my <= y + h;
        int bg = hov ? 0xCC1A1A36 : 0xCC0E0E22;
        // The idle border halves each channel of the accent, so 0xFF44AA44 becomes 0xFF225522.
        int brd = hov ? accent : dimColor(accent, 0.5f);
        ctx.method_25294(x + 3, y + 3, x + w + 3, y + h + 3, 0x44000000);
        ctx.method_25294(x, y, x + w, y + h, bg);
        ctx.method_25296(x + 2, y + 1, x + w - 2, y + 3, 0x33FFFFFF, 0x00FFFFFF);
        drawRoundBorder(ctx, x, y, x + w, y + h, brd);
        // The glow reuses the accent RGB at alpha 0x08 and is drawn one pixel outside the border.
        if (hov) { int glow = (accent & 0x00FFFFFF) | 0x08000000;
            drawRoundBorder(ctx, x - 1, y - 1, x + w + 1, y + h + 1, glow); }
        ctx.method_25300(field_22793, lbl,
                x + w / 2, y + h / 2 - 4, brd);
    }

    /**
     * The edge strips stop one pixel short of each corner, leaving the corner pixels unfilled.
     */
    private void drawRoundBorder(class_332 ctx, int x1, int y1, int x2, int y2, int c) {
        ctx.method_25294(x1 + 1, y1, x2 - 1, y1 + 1, c);
        ctx.method_25294(x1 + 1, y2 - 1, x2 - 1, y2, c);
        ctx.method_25294(x1, y1 + 1, x1 + 1, y2 - 1, c);
        ctx.method_25294(x2 - 1, y1 + 1, x2, y2 - 1, c);
    }

    private int dimColor(int c, float f) {
        int r = (int)(((c >> 16) & 0xFF) * f), g = (int)(((c >> 8) & 0xFF) * f), b = (int)((c & 0xFF) * f);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is handled; other buttons, and clicks that miss all three boxes, are
        // passed to super.
        if (button != 0) return super.method_25402(mouseX, mouseY, button);
        int mx = (int) mouseX, my = (int) mouseY;

        // Host button
        if (mx >= hostX && mx <= hostX + hostW && my >= hostY && my <= hostY + hostH) {
            this.field_22787.method_1483().method_4873(
                    class_1109.method_47978(class_3417.field_15015, 1.0f));
            // isHosting is assigned after reset(), so it is true when createAndStartWorld runs,
            // whatever reset did to the session state.
            ISRSession.reset();
            ISRSession.isHosting = true;
            ISRWorldCreator.createAndStartWorld(this.field_22787);
            return true;
        }

        // Connect button
        int cx = this.field_22789 / 2, joinY = hostY + hostH + 70;
        // cx ± 95 reproduces the x range drawn by renderButtons, and the bounds are inclusive like
        // drawBtn's hover test.
        if (mx >= cx - 95 && mx <= cx + 95 && my >= joinY && my <= joinY + 28) {
            this.field_22787.method_1483().method_4873(
                    class_1109.method_47978(class_3417.field_15015, 1.0f));
            connectToServer();
            return true;
        }

        // Back button
        int backY = joinY + 36;
        if (mx >= cx - 95 && mx <= cx + 95 && my >= backY && my <= backY + 28) {
            this.field_22787.method_1483().method_4873(
                    class_1109.method_47978(class_3417.field_15015, 1.0f));
            // Back goes through method_25419, the same path as a normal close, which returns to
            // parent.
            this.method_25419();
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    /** Parse IP:port and connect. */
    private void connectToServer() {
        // The text is trimmed, and an empty address returns with no feedback beyond the click
        // sound already played.
        String ip = ipField.method_1882().trim();
        if (ip.isEmpty()) return;

        // Without a colon, the address uses port 25565.
        int port = 25565;
        String host;
        if (ip.contains(":")) {
            String[] parts = ip.split(":", 2);
            host = parts[0];
            try { port = Integer.parseInt(parts[1]); } catch (NumberFormatException e) { return; }
        } else {
            host = ip;
        }

        // port is reassigned, so it is not effectively final. A copy is needed for capture by the
        // lambda.
        final int fPort = port;

        // The connection is started inside field_22787.execute, with the address rebuilt as
        // host:port so that a bare host gains the default port.
        this.field_22787.execute(() -> {
            class_642 info = new class_642("ISR Server", host + ":" + fPort,
                    class_642.class_8678.field_45611);
            class_639 addr = class_639.method_2950(host + ":" + fPort);
            // This screen is passed as the first argument, and an empty map is wrapped in
            // class_9112.
            class_412.method_36877(this, this.field_22787, addr, info, false, new class_9112(Map.of()));
        });
    }

    private void resetParticle(int i, boolean ry) {
        // The spawn area is at least 800 by 600, so on smaller screens some particles start
        // off-screen.
        int W = Math.max(this.field_22789, 800), H = Math.max(this.field_22790, 600);
        Random rnd = new Random();
        px[i] = rnd.nextInt(W); py[i] = ry ? rnd.nextInt(H) : H + 4;
        pvx[i] = (rnd.nextFloat() - 0.5f) * 0.30f;
        pvy[i] = -(0.20f + rnd.nextFloat() * 0.40f);
        ps[i] = 1 + rnd.nextInt(3);
        pc[i] = PCOLS[rnd.nextInt(PCOLS.length)];
    }

    @Override public boolean method_25421() { return true; }
    /**
     * Closing restores parent rather than passing null, unlike the mode select screen.
     */
    @Override public void method_25419() { if (this.field_22787 != null) this.field_22787.method_1507(parent); }
    /**
     * Left empty, because method_25394 paints its own gradient backdrop.
     */
    @Override public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {}
}
