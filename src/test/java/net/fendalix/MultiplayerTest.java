/*
 * Checks the multiplayer path in the running test game: payloads sent through ISRNetwork become
 * ISRSession state on the client, the server session syncs joiners, sends the runner's position to
 * the others and ends only once, and mob rules read ISRServerSession. Each test starts from
 * InGame's reset, usually fills the server fields through startSession, then drives the game with
 * act and searches the text it reports. Where a message must go out exactly once, the payload
 * lines are counted rather than just found.
 */
package net.fendalix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import net.fendalix.client.screen.ISRVictoryScreen;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_3222;
import net.minecraft.class_7391;

import org.junit.jupiter.api.Test;

import tocraft.walkers.api.PlayerShape;

class MultiplayerTest extends InGame {

    /** A server session as its starter would set it, with the world joined through the menu. */
    static String startSession(String runner, String mob, String item) {
        // The server fields are set before startRun joins the world, so the join already finds an
        // active session and syncs the host; 1234 is a marker the client side is checked against.
        ISRServerSession.active = true;
        ISRServerSession.speedrunnerName = runner;
        ISRServerSession.selectedMob = type(mob);
        ISRServerSession.selectedItem = item(item);
        ISRServerSession.startTime = 1234;
        return startRun(mob, item);
    }

    /**
     * Adds a second server player with a fresh UUID at the given x; its name alone decides whether
     * it counts as the runner.
     */
    static class_3222 join(String name, double x) {
        class_3222 other = new class_3222(client.method_1576().world, name, UUID.randomUUID());
        other.x = x;
        client.method_1576().join(other);
        return other;
    }

    @Test
    void payloadsReachTheClientAndSetItsSession() {
        startRun("cow", "diamond");
        // The start names Player, the local player, as runner, so isLocalSpeedrunner turns true,
        // and the pig and apple ids replace the cow and diamond picked at start.
        ISRNetwork.sendGameStart(player(), "Player", "minecraft:pig", "minecraft:apple", 1234, (byte) 1, List.of("Player", "Alex"));
        act("tick");
        assertTrue(ISRSession.isLocalSpeedrunner);
        assertSame(type("pig"), ISRSession.selectedMob);
        assertSame(item("apple"), ISRSession.targetItem);
        assertEquals(1234, ISRSession.startTime);
        assertEquals(1, ISRSession.gameMode);
        assertEquals(List.of("Player", "Alex"), ISRSession.allPlayerNames);

        ISRNetwork.sendCompassTarget(player(), -5, 70, 300);
        act("tick");
        assertEquals(List.of(-5, 70, 300), List.of(ISRSession.compassTargetX, ISRSession.compassTargetY, ISRSession.compassTargetZ));

        // A sync naming Alex makes the local player a non-runner, and a null item id arrives as
        // class_1802.field_8162 rather than as null.
        ISRNetwork.sendSyncState(player(), true, "Alex", "minecraft:sheep", null, 99, (byte) 2, List.of("Alex"));
        act("tick");
        assertFalse(ISRSession.isLocalSpeedrunner);
        assertEquals("Alex", ISRSession.speedrunnerName);
        assertSame(type("sheep"), ISRSession.selectedMob);
        assertSame(class_1802.field_8162, ISRSession.targetItem);
        assertEquals(99, ISRSession.startTime);

        // An inactive sync clears the mob and stops the run even with null names and an empty
        // player list.
        ISRNetwork.sendSyncState(player(), false, null, null, null, 0, (byte) 0, List.of());
        act("tick");
        assertNull(ISRSession.selectedMob);
        assertFalse(ISRSession.isSpeedrunActive);
    }

    @Test
    void gameEndReasonsForTheLocalRunner() {
        startRun("cow", "diamond");
        // Reason 2 naming the local player ends the run as Defeated and stamps a nonzero end time.
        ISRNetwork.sendGameEnd(player(), "Player", (byte) 2);
        act("tick");
        assertEquals("Defeated", ISRSession.deathCause);
        assertNotEquals(0, ISRSession.endTime);

        // Reason 0 with no name, while the local player is not the runner, stops the run without a
        // victory and leaves the earlier death cause in place.
        ISRSession.isSpeedrunActive = true;
        ISRSession.isLocalSpeedrunner = false;
        ISRNetwork.sendGameEnd(player(), null, (byte) 0);
        act("tick");
        assertFalse(ISRSession.isSpeedrunActive);
        assertFalse(ISRSession.showVictory);
        assertEquals("Defeated", ISRSession.deathCause);
    }

    @Test
    void syncRequestIsAnsweredWithTheServerSession() {
        startSession("Player", "cow", "diamond");
        act("tick");
        ISRSession.reset();
        // An empty request must reach the server and come back as sync_state to Player, refilling
        // the session that was just reset.
        ClientPlayNetworking.send(new ISRNetwork.RequestSyncPayload(new byte[0]));
        String shown = act("tick");
        assertTrue(shown.contains("payload isr:request_sync to the server") && shown.contains("payload isr:sync_state to Player"), shown);
        assertTrue(ISRSession.isLocalSpeedrunner);
        assertSame(type("cow"), ISRSession.selectedMob);
        assertEquals(1234, ISRSession.startTime);
    }

    @Test
    void sessionSyncsJoinersAndEndsOnceWhenTheRunnerWins() {
        // Joining syncs the host at once, and nine ticks later the cow morph is applied.
        String shown = startSession("Player", "cow", "diamond");
        assertTrue(shown.contains("payload isr:sync_state to Player"), shown);
        assertTrue(ISRSession.isLocalSpeedrunner);
        act("tick 9");
        assertSame(type("cow"), PlayerShape.getCurrentShape(player()).type());

        class_3222 alex = join("Alex", 40);
        assertEquals(class_1934.field_9219, alex.gameMode);
        // The server's compass counter is shared and not reset between tests, but any 20
        // consecutive ticks hold exactly one multiple of 20, so Alex gets exactly one target and
        // the runner none.
        shown = act("tick 20");
        assertTrue(shown.contains("payload isr:sync_state to Alex"), shown);
        assertEquals(1, count(shown, "payload isr:compass_target to Alex"), shown);
        assertFalse(shown.contains("compass_target to Player"), shown);

        // game_end reaches each player once even over 20 more ticks, because end finds the session
        // already inactive on any repeat.
        shown = act("give diamond") + act("tick 20");
        assertFalse(ISRServerSession.active);
        assertEquals(1, count(shown, "payload isr:game_end to Player"), shown);
        assertEquals(1, count(shown, "payload isr:game_end to Alex"), shown);
        assertInstanceOf(ISRVictoryScreen.class, screen());
    }

    @Test
    void onLanWithoutASessionTheFirstToJoinStaysTheRunner() {
        // With no server session only the local run exists, so Alex's diamond ends nothing and
        // Player's own diamond brings the victory.
        startMorphedRun("cow", "diamond");
        class_3222 alex = join("Alex", 40);
        alex.method_31548().method_7394(new class_1799(item("diamond")));
        act("tick 20");
        assertTrue(ISRSession.isSpeedrunActive);
        act("give diamond");
        assertInstanceOf(ISRVictoryScreen.class, screen());
        assertEquals("Player", ISRSession.playerName);
    }

    @Test
    void runnersDeathEndsTheSessionOnce() {
        startSession("Player", "cow", "diamond");
        join("Alex", 40);
        // The runner's death sends one game_end to Alex with reason 2 from onSpeedrunnerDied, and
        // the client records Defeated.
        String shown = act("die zombie") + act("tick 3");
        assertFalse(ISRServerSession.active);
        assertEquals(1, count(shown, "payload isr:game_end to Alex"), shown);
        assertEquals("Defeated", ISRSession.deathCause);
    }

    @Test
    void witherRunnerHealsAFifthOnEachKill() {
        startSession("Player", "wither", "diamond");
        // At 10 health a kill heals a fifth of 20, giving 14; at 19 the heal stops at 20.
        player().method_6033(10);
        class_1309 cow = (class_1309) type("cow").method_5883(player().method_37908());
        cow.method_5643(new class_1282("player", player()), 100);
        assertEquals(14, player().method_6032());
        player().method_6033(19);
        ((class_1309) type("pig").method_5883(player().method_37908())).method_5643(new class_1282("player", player()), 100);
        assertEquals(20, player().method_6032());

        // With cow as the server mob the same kill heals nothing, so the rule follows
        // ISRServerSession.selectedMob.
        ISRServerSession.selectedMob = type("cow");
        player().method_6033(10);
        ((class_1309) type("pig").method_5883(player().method_37908())).method_5643(new class_1282("player", player()), 100);
        assertEquals(10, player().method_6032());
    }

    @Test
    void compassOfANonRunnerPointsAtTheRunner() {
        // Alex is the runner, so the local player starts as a non-runner; with no target the
        // needle reads -0.375, its spawn reading.
        startSession("Alex", "cow", "diamond");
        assertEquals(class_1934.field_9219, player().gameMode);
        class_1799 compass = new class_1799(class_1802.field_8251);
        class_7391 needle = new class_7391();
        float toSpawn = needle.method_43218(compass, client.field_1687, 0, client.field_1724);
        assertEquals(-0.375, toSpawn, 0.001);

        // Alex joins at x 100; after one broadcast the client target becomes 100, 64, 8 and the
        // needle turns.
        join("Alex", 100);
        act("give compass");
        String shown = act("tick 20");
        assertTrue(shown.contains("compass 0.001 turn"), shown);
        assertEquals(List.of(100, 64, 8), List.of(ISRSession.compassTargetX, ISRSession.compassTargetY, ISRSession.compassTargetZ));

        // A target of all zeros counts as none, so the needle reads the spawn value again.
        ISRSession.compassTargetX = ISRSession.compassTargetY = ISRSession.compassTargetZ = 0;
        assertEquals(toSpawn, needle.method_43218(compass, client.field_1687, 0, client.field_1724));
    }
}
