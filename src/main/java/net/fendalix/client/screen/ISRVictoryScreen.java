/*
 * Victory screen that animates falling confetti and firework bursts behind a gold-bordered panel
 * showing elapsed time, player name, mob and item from ISRSession, with two clickable buttons
 * below. On its first run method_25426 seeds the particles, launches three bursts and plays a
 * sound; later runs only re-place the buttons. Each method_25394 call moves every particle by
 * delta, launches a new burst when its countdown runs out, then draws backdrop, particles, panel,
 * text, icon and buttons, recomputing button positions from the panel size. Clicks are tested
 * against those last drawn positions: one button resets the session and leaves the game, the other
 * sets showVictoryHud and clears the screen.
 */
package net.fendalix.client.screen;

import java.util.Random;

import net.fendalix.ISRLog;
import net.fendalix.ISRSession;
import net.fendalix.client.ISRWorldCreator;
import net.minecraft.class_1109;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;

import org.joml.Quaternionf;

public class ISRVictoryScreen extends class_437 {

    private static final int GOLD       = 0xFFFFAA00;
    private static final int GOLD_DIM   = 0xFF886644;
    private static final int GREEN      = 0xFF44FF44;
    private static final int PANEL_BG   = 0xCC080818;

    /**
     * Phase for the title pulse; grows by delta * 0.05 each frame and is never reset.
     */
    private float animTime = 0f;
    /**
     * Button rectangles; the x/y values set in method_25426 are overwritten every frame, and
     * clicks use whatever the latest frame wrote.
     */
    private int closeX, closeY, closeW=200, closeH=32;
    private int menuX,  menuY,  menuW=200,  menuH=32;

    private static final int CONFETTI_COUNT = 80;
    private final Random random = new Random();
    /**
     * Confetti state in parallel arrays indexed by particle: position, velocity, size, colour,
     * rotation in degrees and rotation speed.
     */
    private final float[] cpx  = new float[CONFETTI_COUNT];
    private final float[] cpy  = new float[CONFETTI_COUNT];
    private final float[] cvx  = new float[CONFETTI_COUNT];
    private final float[] cvy  = new float[CONFETTI_COUNT];
    private final float[] cps  = new float[CONFETTI_COUNT];
    private final int[]   cpc  = new int[CONFETTI_COUNT];
    private final float[] cprot  = new float[CONFETTI_COUNT];
    private final float[] cprotv = new float[CONFETTI_COUNT];
    /**
     * Keeps the particle seeding, opening bursts and sound to the first method_25426 call, so a
     * second call only moves the buttons.
     */
    private boolean particlesInit = false;

    private static final int SPARK_MAX = 300;
    /**
     * Fixed pool of spark slots in parallel arrays; sl is remaining life, and a slot with sl <= 0
     * is free for spawnFirework to reuse.
     */
    private final float[] sx  = new float[SPARK_MAX];
    private final float[] sy  = new float[SPARK_MAX];
    private final float[] svx = new float[SPARK_MAX];
    private final float[] svy = new float[SPARK_MAX];
    private final float[] sl  = new float[SPARK_MAX];
    private final float[] slmax = new float[SPARK_MAX];
    private final int[]   sc  = new int[SPARK_MAX];
    private final float[] ssz = new float[SPARK_MAX];

    /**
     * Palette shared by firework bursts and confetti.
     */
    private static final int[] FW_COLORS = {
            0xFFFFAA00, 0xFF44FF44, 0xFF4488FF,
            0xFFFF4488, 0xFF44FFFF, 0xFFFFDD44, 0xFFFFFFFF
    };
    /**
     * Countdown in delta units until the next burst; starts at 0, so the first frame launches one.
     */
    private float nextFirework = 0f;

    public ISRVictoryScreen() { super(class_2561.method_43470("Victory!")); }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        closeX = cx - closeW / 2; closeY = this.field_22790 / 2 + 30;
        menuX  = cx - menuW  / 2; menuY  = this.field_22790 / 2 + 66;
        if (!particlesInit) {
            particlesInit = true;
            for (int i = 0; i < CONFETTI_COUNT; i++) resetConfetti(i, true);
            // Zero life marks every spark slot free before the three opening bursts claim some.
            for (int i = 0; i < SPARK_MAX; i++) sl[i] = 0;
            spawnFirework(); spawnFirework(); spawnFirework();
            class_310 mc = class_310.method_1551();
            if (mc.method_1483() != null)
                mc.method_1483().method_4873(class_1109.method_4757(class_3417.field_14709, 1.0f, 1.0f));
        }
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        animTime += delta * 0.05f;
        nextFirework -= delta;
        // After each burst the countdown restarts at 50 to 129 delta units.
        if (nextFirework <= 0) { spawnFirework(); nextFirework = 50 + random.nextInt(80); }

        for (int i = 0; i < CONFETTI_COUNT; i++) {
            cpx[i] += cvx[i] * delta; cpy[i] += cvy[i] * delta;
            // Vertical speed grows by 0.015 per delta unit, so confetti falls faster over time
            // while drifting sideways at a constant rate.
            cvy[i] += 0.015f * delta; cprot[i] += cprotv[i] * delta;
            // Confetti more than 20 pixels below the bottom edge is recycled at y = -10, keeping
            // all 80 pieces in play.
            if (cpy[i] > this.field_22790 + 20) resetConfetti(i, false);
        }
        for (int i = 0; i < SPARK_MAX; i++) {
            if (sl[i] <= 0) continue;
            sx[i] += svx[i]*delta; sy[i] += svy[i]*delta;
            // Damping is a flat 0.98 per frame, not scaled by delta, so sparks slow more per
            // second at higher frame rates.
            svx[i] *= 0.98f; svy[i] *= 0.98f; sl[i] -= delta;
        }

        int cx = this.field_22789 / 2;

        // Fondo oscuro
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC000000);

        // Confetti
        for (int i = 0; i < CONFETTI_COUNT; i++) {
            // Translating to the piece's centre and rotating there spins it in place; the fill is
            // twice as wide as tall, e.g. size 6 gives a 6x3 strip.
            int size = (int)cps[i];
            ctx.method_51448().method_22903();
            ctx.method_51448().method_46416(cpx[i] + size/2f, cpy[i] + size/2f, 0);
            ctx.method_51448().method_22907(new Quaternionf().rotateZ((float)Math.toRadians(cprot[i])));
            ctx.method_25294(-size/2, -size/4, size/2, size/4, cpc[i]);
            ctx.method_51448().method_22909();
        }

        // Fuegos artificiales
        for (int i = 0; i < SPARK_MAX; i++) {
            if (sl[i] <= 0) continue;
            // t is the fraction of life left and fades both alpha and size: sl 10 of 20 with ssz 4
            // gives alpha 127 and a 2-pixel square, never smaller than 1.
            float t = sl[i] / slmax[i];
            int a = (int)(t * 255);
            int col = (a << 24) | (sc[i] & 0x00FFFFFF);
            int sz  = Math.max(1, (int)(t * ssz[i]));
            ctx.method_25294((int)sx[i], (int)sy[i], (int)sx[i]+sz, (int)sy[i]+sz, col);
        }

        // ════ PANEL ══════════════════════════════════════════════════════
        int panelW = (int)computePanelWidth(), panelH = 225;
        // Panel height is fixed at 225 and the panel is centred; width follows the longest info
        // line.
        int panelX = cx - panelW/2, panelY = this.field_22790/2 - panelH/2;

        // Actualizar posiciones botones
        closeX = panelX + panelW/2 - closeW/2; closeY = panelY + panelH - 78;
        menuX  = panelX + panelW/2 - menuW/2;  menuY  = panelY + panelH - 40;

        // Fondo con doble borde y shimmer
        drawPanel(ctx, panelX, panelY, panelW, panelH);

        // Título con glow pulsante
        float pulse = (float)(Math.sin(animTime * 3.0) * 0.5 + 0.5);
        // pulse runs 0..1, so alpha swings from 0xBB (187) to 0xFF (255).
        int goldAlpha = (int)(0xBB + pulse * 0x44);
        int goldCol = (goldAlpha << 24) | 0x00FFAA00;
        String title = ISRSession.tr("isr.victory.title");
        // Width is doubled because the text is drawn at 2x scale, keeping the scaled title centred
        // on cx.
        int titleW = this.field_22793.method_1727(title) * 2;
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(cx - titleW/2f, panelY + 16, 0);
        ctx.method_51448().method_22905(2f, 2f, 1f);
        // A dark copy offset by one scaled unit is drawn first as a shadow, then the gold title
        // over it at the origin.
        this.field_22793.method_27521(title, 1f,1f, 0x44000000, false,
                ctx.method_51448().method_23760().method_23761(), ctx.method_51450(),
                class_327.class_6415.field_33993, 0, 0xF000F0);
        this.field_22793.method_27521(title, 0f,0f, goldCol, false,
                ctx.method_51448().method_23760().method_23761(), ctx.method_51450(),
                class_327.class_6415.field_33993, 0, 0xF000F0);
        ctx.method_51452();
        ctx.method_51448().method_22909();

        // Separador
        ctx.method_25294(panelX+20, panelY+48, panelX+panelW-20, panelY+49, GOLD_DIM);

        // Info
        long ms = ISRSession.getElapsedMs();
        String timeStr = ISRSession.tr("isr.victory.time") + ISRSession.formatTime(ms);
        ctx.method_25300(field_22793, timeStr, cx, panelY+58, GREEN);
        String playerLabel = ISRSession.tr("isr.victory.player");
        ctx.method_25300(field_22793, playerLabel + ISRSession.playerName, cx, panelY+76, 0xFFCCCCCC);
        String mobLabel = ISRSession.tr("isr.victory.mob");
        // The section-sign codes colour the mob and item names differently from the grey label.
        ctx.method_25300(field_22793, mobLabel + "§a" + ISRSession.getMobDisplayName(), cx, panelY+94, 0xFFCCCCCC);
        String itemLabel = ISRSession.tr("isr.victory.item");
        ctx.method_25300(field_22793, itemLabel + "§b" + ISRSession.getItemDisplayName(), cx, panelY+112, 0xFFCCCCCC);

        // Item icon
        if (ISRSession.targetItem != null) {
            // The icon is drawn near the panel's right edge at 1.7x scale.
            int itemX = panelX + panelW - 48;
            int itemY = panelY + 68;
            ctx.method_51448().method_22903();
            ctx.method_51448().method_46416(itemX, itemY, 0);
            ctx.method_51448().method_22905(1.7f, 1.7f, 1.0f);
            ctx.method_51427(new class_1799(ISRSession.targetItem), 0, 0);
            ctx.method_51448().method_22909();
        }

        // ════ BOTONES ════════════════════════════════════════════════════
        boolean hovClose = mouseX >= closeX && mouseX <= closeX + closeW
                && mouseY >= closeY && mouseY <= closeY + closeH;
        String closeLabel = ISRSession.tr("isr.victory.close");
        drawButton(ctx, closeX, closeY, closeW, closeH, hovClose,
                0xCC0E0E22, 0xFF666688, 0xFFAAAACC, closeLabel);

        boolean hovMenu = mouseX >= menuX && mouseX <= menuX + menuW
                && mouseY >= menuY && mouseY <= menuY + menuH;
        String menuLabel = ISRSession.tr("isr.victory.mainMenu");
        drawButton(ctx, menuX, menuY, menuW, menuH, hovMenu,
                0xCC1A1000, GOLD, GOLD, menuLabel);

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    /** Panel elegante con doble borde, sombra y shimmer */
    private void drawPanel(class_332 ctx, int x, int y, int w, int h) {
        // Sombra
        ctx.method_25294(x+3, y+3, x+w+3, y+h+3, 0x44000000);
        // Fondo principal
        ctx.method_25294(x, y, x+w, y+h, PANEL_BG);
        // Shimmer superior
        ctx.method_25296(x+4, y+1, x+w-4, y+3, 0x22FFFFFF, 0x00FFFFFF);
        // Borde exterior oro
        drawPanelBorder(ctx, x, y, w, h, GOLD);
        // Borde interior dorado oscuro
        drawPanelBorder(ctx, x+2, y+2, w-4, h-4, GOLD_DIM);
    }

    /**
     * Edges stop 4 pixels short of each corner, and two small fills per corner bridge the gap,
     * giving a bevelled outline.
     */
    private void drawPanelBorder(class_332 ctx, int x, int y, int w, int h, int c) {
        ctx.method_25294(x+4,   y,     x+w-4, y+1,     c); // top
        ctx.method_25294(x+4,   y+h-1, x+w-4, y+h,     c); // bottom
        ctx.method_25294(x,     y+4,   x+1,   y+h-4,   c); // left
        ctx.method_25294(x+w-1, y+4,   x+w,   y+h-4,   c); // right
        // Esquinas
        ctx.method_25294(x+1,   y+1,   x+2,   y+3,     c);
        ctx.method_25294(x+2,   y+1,   x+3,   y+2,     c);
        ctx.method_25294(x+w-2, y+1,   x+w-1, y+3,     c);
        ctx.method_25294(x+w-3, y+1,   x+w-2, y+2,     c);
        ctx.method_25294(x+1,   y+h-3, x+2,   y+h-1,   c);
        ctx.method_25294(x+2,   y+h-2, x+3,   y+h-1,   c);
        ctx.method_25294(x+w-2, y+h-3, x+w-1, y+h-1,   c);
        ctx.method_25294(x+w-3, y+h-2, x+w-2, y+h-1,   c);
    }

    /**
     * Measures the four info lines unscaled and adds 84 pixels of margin, with a floor of 380: a
     * widest line of 320 gives 404.
     */
    private float computePanelWidth() {
        String playerLabel = ISRSession.tr("isr.victory.player");
        String mobLabel    = ISRSession.tr("isr.victory.mob");
        String itemLabel   = ISRSession.tr("isr.victory.item");
        String timeLabel   = ISRSession.tr("isr.victory.time");
        
        int w1 = field_22793.method_1727(timeLabel + ISRSession.formatTime(ISRSession.getElapsedMs()));
        int w2 = field_22793.method_1727(playerLabel + ISRSession.playerName);
        // Measured without the colour codes that method_25394 inserts before the names.
        int w3 = field_22793.method_1727(mobLabel + ISRSession.getMobDisplayName());
        int w4 = field_22793.method_1727(itemLabel + ISRSession.getItemDisplayName());

        int maxContent = Math.max(w1, Math.max(w2, Math.max(w3, w4)));
        return Math.max(380, maxContent + 84);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; others go straight to the superclass.
        if (button != 0) return super.method_25402(mouseX, mouseY, button);
        int mx = (int)mouseX, my = (int)mouseY;

        // The menu button is tested first; the two rectangles do not overlap with the layout set
        // in method_25394.
        if (mx >= menuX && mx <= menuX+menuW && my >= menuY && my <= menuY+menuH) {
            class_310 mc = class_310.method_1551();
            if (mc != null) {
                ISRLog.log("VICTORY", "Menu button clicked - disconnecting");
                // The session is reset before leaving.
                ISRSession.reset();
                ISRWorldCreator.leaveGame(mc);
            }
            return true;
        }

        if (mx >= closeX && mx <= closeX+closeW && my >= closeY && my <= closeY+closeH) {
            class_310 mc = class_310.method_1551();
            if (mc != null) {
                // Same steps as method_25419: set the HUD flag, then pass null to method_1507.
                ISRSession.showVictoryHud = true;
                mc.method_1507(null);
            }
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override public boolean method_25421() { return false; }
    /**
     * Empty override replaces the inherited behaviour; the dark backdrop is drawn in method_25394
     * instead.
     */
    @Override public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) { }

    @Override
    public void method_25419() {
        class_310 mc = class_310.method_1551();
        if (mc != null) {
            ISRSession.showVictoryHud = true;
            mc.method_1507(null);
        }
    }

    private void spawnFirework() {
        // Bursts start at least 60 pixels from each side and in the top 40% of the screen below a
        // 40-pixel margin.
        float fx = 60 + random.nextFloat() * (this.field_22789 - 120);
        float fy = 40 + random.nextFloat() * (this.field_22790 * 0.4f);
        int col = FW_COLORS[random.nextInt(FW_COLORS.length)];
        int sparks = 30 + random.nextInt(20);
        float size = 2f + random.nextFloat() * 4f;
        int idx = 0;
        // Free slots are claimed in index order; if fewer than sparks are free, the burst is
        // smaller, and with none free nothing spawns.
        for (int i = 0; i < SPARK_MAX && idx < sparks; i++) {
            if (sl[i] > 0) continue;
            // Uses idx, not the slot index, so claimed sparks are spaced evenly: 40 sparks step 9
            // degrees apart.
            float angle = (float)(2*Math.PI*idx/sparks);
            float speed = 1.5f + random.nextFloat()*2.5f;
            sx[i]=fx; sy[i]=fy;
            svx[i]=(float)Math.cos(angle)*speed;
            svy[i]=(float)Math.sin(angle)*speed;
            // slmax keeps the starting life so method_25394 can fade by remaining fraction.
            sl[i]=20+random.nextFloat()*16; slmax[i]=sl[i];
            sc[i]=col; ssz[i]=size; idx++;
        }
    }

    private void resetConfetti(int i, boolean randomY) {
        // Horizontal spread is at least 800 pixels, so on narrower screens some pieces start off
        // to the right.
        int W = Math.max(this.field_22789, 800);
        cpx[i]  = random.nextFloat() * W;
        // randomY scatters the first seeding over the whole height; recycled pieces enter just
        // above the top.
        cpy[i]  = randomY ? random.nextFloat()*this.field_22790 : -10;
        cvx[i]  = (random.nextFloat()-0.5f)*1.2f;
        cvy[i]  = 0.2f + random.nextFloat()*0.8f;
        // Size is 3 to 6 pixels.
        cps[i]  = 3+random.nextInt(4);
        cpc[i]  = FW_COLORS[random.nextInt(FW_COLORS.length)];
        cprot[i] = random.nextFloat()*360f;
        cprotv[i]= (random.nextFloat()-0.5f)*8f;
    }

    /**
     * Hover blends the background, lightens the border and adds a faint outer ring one pixel out.
     */
    private void drawButton(class_332 ctx, int x,int y,int w,int h,
                            boolean hov,int bg,int brd,int tc,String label) {
        // Sombra
        ctx.method_25294(x+3, y+3, x+w+3, y+h+3, 0x44000000);
        // Fondo
        ctx.method_25294(x, y, x+w, y+h, hov ? lerpColor(bg, 0xCC333355, 0.3f) : bg);
        // Shimmer top
        ctx.method_25296(x+2, y+1, x+w-2, y+3, 0x22FFFFFF, 0x00FFFFFF);
        // Borde
        drawRoundBorder(ctx, x, y, x+w, y+h, hov ? lighten(brd,0.3f) : brd);
        // Glow en hover
        if (hov) {
            // Keeps the border's RGB with alpha 0x08 for the outer ring.
            int glowCol = (brd & 0x00FFFFFF) | 0x08000000;
            drawRoundBorder(ctx, x-1, y-1, x+w+1, y+h+1, glowCol);
        }
        ctx.method_25300(field_22793, label, x+w/2, y+h/2-4, tc);
    }

    /**
     * Skips the four corner pixels, so the outline looks rounded.
     */
    private void drawRoundBorder(class_332 ctx, int x1,int y1,int x2,int y2,int c) {
        ctx.method_25294(x1+1,y1,x2-1,y1+1,c);
        ctx.method_25294(x1+1,y2-1,x2-1,y2,c);
        ctx.method_25294(x1,y1+1,x1+1,y2-1,c);
        ctx.method_25294(x2-1,y1+1,x2,y2-1,c);
    }

    /**
     * Blends RGB only and returns full alpha, so a translucent input such as 0xCC0E0E22 comes back
     * opaque; at t 0.3 red becomes 14*0.7 + 51*0.3 = 25.
     */
    private int lerpColor(int c1,int c2,float t) {
        int r=(int)(((c1>>16)&0xFF)*(1-t)+((c2>>16)&0xFF)*t);
        int g=(int)(((c1>>8)&0xFF)*(1-t)+((c2>>8)&0xFF)*t);
        int b=(int)((c1&0xFF)*(1-t)+(c2&0xFF)*t);
        return 0xFF000000|(r<<16)|(g<<8)|b;
    }

    /**
     * Scales each channel by 1 + f and clamps at 255; 0x66 with f 0.3 becomes 132, and alpha is
     * forced to 0xFF.
     */
    private int lighten(int c,float f) {
        int r=Math.min(255,(int)(((c>>16)&0xFF)*(1+f)));
        int g=Math.min(255,(int)(((c>>8)&0xFF)*(1+f)));
        int b=Math.min(255,(int)((c&0xFF)*(1+f)));
        return 0xFF000000|(r<<16)|(g<<8)|b;
    }
}
