/*
 * Plays single-player runs from the ISR menu and checks what the game reports: world names, the
 * clock and its pauses, the HUD and game menu, the victory and death screens, and rules tied to
 * the chosen mob. Most steps go through act, and its returned text is searched for commands,
 * sounds, effects and screen lines. Timing checks move startTime and pauseStart back instead of
 * waiting, and morph checks use startMorphedRun so the shape is already applied.
 */
package net.fendalix;

import static org.junit.jupiter.api.Assertions.*;

import net.fendalix.client.screen.ISRVictoryScreen;
import net.minecraft.class_1294;
import net.minecraft.class_1293;
import net.minecraft.class_1606;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_418;
import net.minecraft.class_433;
import net.minecraft.class_442;

import org.junit.jupiter.api.Test;

import tocraft.walkers.api.PlayerShape;

class RunTest extends InGame {

    @Test
    void worldIsNamedAfterThePairAndNumberedWhenTaken() {
        // The world name spells out the pair's display names, and a taken name gets a suffix
        // counting from #2.
        String name = "ISR mob: Zombified Piglin item: Cooked Porkchop";
        assertTrue(startRun("zombified_piglin", "cooked_porkchop").contains("joined world \"" + name + "\""));
        assertTrue(client.method_1586().method_230(name));
        act("key esc");
        act("click 213 116");
        assertTrue(startRun("zombified_piglin", "cooked_porkchop").contains("joined world \"" + name + " #2\""));
        // method_18099 leaves the second world, so the third start finds both names taken and uses
        // #3.
        client.method_18099();
        assertTrue(startRun("zombified_piglin", "cooked_porkchop").contains("joined world \"" + name + " #3\""));
    }

    @Test
    void joiningStartsTheTimerAndMorphsTenTicksLater() {
        startRun("axolotl", "diamond");
        assertTrue(ISRSession.isSpeedrunActive);
        assertTrue(ISRSession.getElapsedMs() < 1000);
        // Eight ticks after joining show no axolotl id; the very next tick switches both shapes
        // through walkers commands.
        String early = act("tick 8");
        assertFalse(early.contains("minecraft:axolotl"), early);
        String shown = act("tick");
        assertTrue(shown.contains("command: /walkers switchShape Player minecraft:axolotl"), shown);
        assertTrue(shown.contains("command: /walkers change2ndShape Player shape minecraft:axolotl"), shown);
        assertSame(type("axolotl"), PlayerShape.getCurrentShape(player()).type());

        // Leaving pauses the run; five seconds away stay out of the clock when the player is back.
        client.field_1687.method_8525();
        assertTrue(ISRSession.isPaused);
        // Moving startTime and pauseStart back by 5000 ms fakes a five-second absence without
        // sleeping; resuming must count it as paused, leaving elapsed under a second.
        ISRSession.startTime -= 5000;
        ISRSession.pauseStart -= 5000;
        // Joining again with the same UUID counts as the player coming back.
        client.method_1576().join(new class_3222(client.method_1576().world, "Player", client.field_1724.method_5667()));
        assertFalse(ISRSession.isPaused);
        assertTrue(ISRSession.getElapsedMs() < 1000, "elapsed " + ISRSession.getElapsedMs());
    }

    @Test
    void hudShowsTheTimerAndTheTargetItem() {
        startRun("cow", "diamond");
        String shown = act("tick");
        // The pattern expects 0:00 on the row at y 9, three digits of milliseconds at y 13, then
        // the diamond icon.
        assertTrue(shown.matches("(?s).*\\d+,9 0:00\n.*,13 :\\d{3}\n.*item minecraft:diamond.*"), shown);

        // Minutes do not roll into hours: 75 minutes shows as 75:00.
        ISRSession.startTime = System.currentTimeMillis() - 75 * 60_000;
        assertTrue(act("tick").contains(" 75:00\n"));
    }

    @Test
    void gameMenuPausesTheTimerAndShowsTheGoal() throws Exception {
        startRun("cow", "diamond");
        // Esc opens class_433 and pauses the clock; that menu hides Open to LAN and shows the item
        // and the mob.
        String shown = act("key esc");
        assertInstanceOf(class_433.class, screen());
        assertTrue(ISRSession.isPaused);
        assertFalse(shown.contains("Open to LAN"), shown);
        assertTrue(shown.contains("Item: Diamond  Mob: Cow"), shown);
        long paused = ISRSession.getElapsedMs();
        // Elapsed time stays frozen across a 30 ms sleep, and resuming adds at least those 30 ms
        // to totalPaused.
        Thread.sleep(30);
        assertEquals(paused, ISRSession.getElapsedMs());

        act("key esc");
        assertFalse(ISRSession.isPaused);
        assertTrue(ISRSession.totalPaused >= 30);
    }

    @Test
    void deathScreenPausesALiveRunAndLeavingItResumes() {
        startRun("cow", "diamond");
        // The death screen pauses the run, a class_433 shown afterwards keeps the pause, and only
        // having no screen resumes it.
        client.method_1507(new class_418(net.minecraft.class_2561.method_43470("test"), false));
        act("tick");
        assertTrue(ISRSession.isPaused);
        client.method_1507(new class_433(true));
        act("tick");
        assertTrue(ISRSession.isPaused);
        client.method_1507(null);
        act("tick");
        assertFalse(ISRSession.isPaused);
    }

    @Test
    void targetItemWinsWithSoundFireworksAndTheVictoryScreen() {
        startRun("cow", "diamond");
        // Sticks fill all 36 main slots, so the first diamond finds no room and the run goes on;
        // emptying slot 0 lets the second one win.
        for (int slot = 0; slot < 36; slot++) player().method_31548().method_5447(slot, new class_1799(item("stick")));
        act("give diamond");
        assertTrue(ISRSession.isSpeedrunActive, "a diamond that found no room");
        player().method_31548().method_5447(0, class_1799.field_8037);
        String shown = act("give diamond");
        assertTrue(shown.contains("sound: entity.player.levelup"), shown);
        // Exactly eight firework summons must appear, each with three one-decimal coordinates.
        assertEquals(8, shown.split("command: /summon firework_rocket -?\\d+\\.\\d -?\\d+\\.\\d -?\\d+\\.\\d\n", -1).length - 1, shown);
        assertInstanceOf(ISRVictoryScreen.class, screen());
        assertTrue(shown.contains("Victory!") && shown.contains("Player: Player") && shown.contains("Mob: Cow")
            && shown.contains("Item: Diamond") && shown.contains("Time: 0:0"), shown);
        assertFalse(ISRSession.isSpeedrunActive);
        // After the win the clock is stopped, so two reads return the same value.
        long time = ISRSession.getElapsedMs();
        assertEquals(time, ISRSession.getElapsedMs());
    }

    @Test
    void inventoryScanFindsATargetAlreadyHeld() {
        startRun("cow", "diamond");
        act("give stick");
        assertTrue(ISRSession.isSpeedrunActive);
        // A stick already held becomes the target, and within 20 ticks the inventory scan wins
        // with the level-up sound but no fireworks.
        ISRSession.targetItem = item("stick");
        String shown = act("tick 20");
        assertFalse(ISRSession.isSpeedrunActive);
        assertTrue(shown.contains("sound: entity.player.levelup"), shown);
        assertFalse(shown.contains("summon"), shown);
        assertInstanceOf(ISRVictoryScreen.class, screen());
    }

    @Test
    void victoryScreenCloseKeepsAPanelAndMainMenuLeaves() {
        startRun("cow", "diamond");
        act("give diamond");
        // The button at 213 170 closes the victory screen yet leaves a panel with the run and no
        // item icon; on a fresh victory screen, 213 209 goes to the title, clearing the pair and
        // the player.
        String shown = act("click 213 170");
        assertNull(screen());
        assertTrue(shown.contains("Player: Player") && shown.contains("Mob: Cow"), shown);
        assertFalse(shown.contains("item minecraft:diamond"), shown);

        client.method_1507(new ISRVictoryScreen());
        act("tick");
        act("click 213 209");
        assertInstanceOf(class_442.class, screen());
        assertNull(ISRSession.selectedMob);
        assertNull(player());
    }

    @Test
    void deathShowsTheRunAndRetryKeepsThePair() {
        startRun("cow", "diamond");
        // Death shows the run's details with Retry and Main menu in place of Respawn.
        String shown = act("die zombie");
        assertInstanceOf(class_418.class, screen());
        for (String text : new String[] {"You died!", "Time: 0:0", "Player: Player", "Mob: Cow  Item: Diamond", "Cause: Zombie", "Retry", "Main menu"})
            assertTrue(shown.contains(text), text + " in " + shown);
        assertFalse(shown.contains("[Respawn]"), shown);

        // Retry keeps the pair and opens world #2, because the first world still exists.
        shown = act("click 213 156");
        assertTrue(shown.contains("joined world \"ISR mob: Cow item: Diamond #2\""), shown);
        assertTrue(ISRSession.isSpeedrunActive);

        // A plain die records fall; Main menu leaves to the title, method_1496 turns false and the
        // pair is cleared.
        act("die");
        assertEquals("fall", ISRSession.deathCause);
        act("click 213 184");
        assertInstanceOf(class_442.class, screen());
        assertFalse(client.method_1496());
        assertNull(ISRSession.selectedMob);
    }

    @Test
    void eatingYourOwnMobGivesNauseaAndPoison() {
        startRun("cow", "diamond");
        // A cow eating cooked beef gets nausea 2 and poison 1 for 200 ticks each plus a message,
        // while bread gives nothing.
        String shown = act("eat cooked_beef");
        assertTrue(shown.contains("effect on Player: nausea 2 for 200 ticks"), shown);
        assertTrue(shown.contains("effect on Player: poison 1 for 200 ticks"), shown);
        assertTrue(shown.contains("action bar to Player: That tastes unusual..."), shown);
        assertFalse(act("eat bread").contains("effect on"));
    }

    @Test
    void selfFoodNeedsAListedMob() {
        // Creeper has no listed food, so even raw beef gives no effect.
        startRun("creeper", "diamond");
        assertFalse(act("eat beef").contains("effect on"));
    }

    @Test
    void waterBreathersKeepTheirAirUnderWater() {
        startMorphedRun("cod", "diamond");
        act("swim");
        act("tick 5");
        // A cod keeps full air, 300, after five ticks in water, while a cow loses some.
        assertEquals(300, player().method_5669());

        // backToTitle is called by hand so one test can play a second morphed run.
        backToTitle();
        startMorphedRun("cow", "diamond");
        act("swim");
        act("tick 5");
        assertTrue(player().method_5669() < 300);
    }

    @Test
    void shulkerRunnerKeepsItsShellShutAndCannotFly() {
        startMorphedRun("shulker", "diamond");
        class_1606 shell = (class_1606) PlayerShape.getCurrentShape(player());
        shell.peekAmount = 50;
        // With levitation and food level 7, a 1.5 jump is cut to 0.6 on client and server, the
        // shell closes to 0, levitation is removed and food reads 10.
        player().method_6092(new class_1293(class_1294.field_5902, 100, 0));
        player().method_7344().method_7580(7);
        act("jump 1.5");
        act("tick");
        assertEquals(0.6, client.field_1724.method_18798().field_1351);
        assertEquals(0, shell.peekAmount);
        assertFalse(player().method_6059(class_1294.field_5902));
        assertEquals(0.6, player().method_18798().field_1351);
        assertEquals(10, player().method_7344().method_7586());

        // At food 8 a 0.5 jump is left as it is and food stays 8.
        player().method_7344().method_7580(8);
        act("jump 0.5");
        assertEquals(0.5, player().method_18798().field_1351);
        assertEquals(8, player().method_7344().method_7586());
    }

    @Test
    void swapKeyIsBlockedAndTheFifthTryKills() {
        startMorphedRun("cow", "diamond");
        // Four swap presses are blocked and counted, with a single warning showing (1/5), and the
        // cow shape stays.
        String shown = act("key g") + act("key g") + act("key g") + act("key g");
        assertEquals(4, ISRSession.cheatAttempts);
        assertEquals(1, count(shown, "Don't cheat!"), shown);
        assertTrue(shown.contains("(1/5)"), shown);
        assertSame(type("cow"), PlayerShape.getCurrentShape(player()).type());

        // The fifth press kills with cause Cheat and resets the count to 0.
        shown = act("key g");
        assertTrue(shown.contains("Killed for cheating!"), shown);
        assertInstanceOf(class_418.class, screen());
        assertTrue(shown.contains("Cause: Cheat"), shown);
        assertEquals(0, ISRSession.cheatAttempts);
    }
}
