/*
 * Exercises each stalker behavior and the choke through server ticks, placing the player relative
 * to a monster and reading its removal time, movement, the player's health and effects, and the
 * director's escape cooldown. Each scenario starts from a fresh Game with the player at 100, 64,
 * 100, and the monster comes from the spawn command, so the world holds one monster. Helpers count
 * ticks until removal or until the stinger sound, and seed the monster's random so a choke's
 * outcome repeats.
 */
package com.bridatix.choke;

import static org.junit.jupiter.api.Assertions.*;

import com.bridatix.choke.director.ChokeSpookDirector;
import com.bridatix.choke.entity.TheChokeEntity;

import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class StalkerTest {
    private Game g;

    private TheChokeEntity spawn(String kind) throws Exception {
        g.command("choke spawn " + kind);
        // Each Game here starts empty, so the first monster found is the one just spawned.
        return g.monster();
    }

    private TheChokeEntity fresh(String kind) throws Exception {
        g = new Game();
        g.run("tp 100 64 100 0 0");
        return spawn(kind);
    }

    private void away(TheChokeEntity m, double d) {
        // Puts the player d blocks from the monster along the first axis at y 64, turned to yaw
        // -90.
        g.player.method_5808(m.method_23317() + d, 64, m.method_23321(), -90, 0);
    }

    private int gone(TheChokeEntity m, int max) {
        return g.tickUntil(m::isRemoved, max);
    }

    private int stinger() {
        // Clears out so that only a new stinger counts; the result is the ticks waited, or -1
        // after 300.
        g.out.clear();
        return g.tickUntil(() -> g.heard("the-choke:hit_deep"), 300);
    }

    private static boolean has(class_1309 e, class_1291... effects) {
        for (class_1291 effect : effects) if (!e.getStatusEffects().containsKey(effect)) return false;
        return true;
    }

    private TheChokeEntity choke(String behavior, long seed) throws Exception {
        // Seeding the monster's random right before the choke command fixes which way the choke
        // turns out, for example 4096 for lethal and 1 for non-lethal under the hunter behavior.
        TheChokeEntity m = fresh("hunter");
        g.command("choke behavior " + behavior);
        away(m, 1.5);
        m.getRandom().setSeed(seed);
        g.command("choke choke");
        return m;
    }

    // Job 12: watcher
    @Test
    void watcherStandsAndGoesAfter35LookedTicks() throws Exception {
        TheChokeEntity m = fresh("watcher");
        // Facing away, the watcher stays put for 100 ticks. Once looked at, it leaves after
        // exactly 35 ticks of being watched.
        g.player.method_36456(180);
        class_243 at = m.method_19538();
        g.ticks(100);
        assertEquals(0, at.distanceTo(m.method_19538()));
        g.lookAt(m, 2);
        assertEquals(35, gone(m, 100));
    }

    @Test
    void watcherStareDecaysAndItGoesWithin22OrAfter600Ticks() throws Exception {
        TheChokeEntity m = fresh("watcher");
        // The stare count decays while unwatched: 30 watched ticks minus 5 away leave 25, so only
        // 35 - 25 = 10 more watched ticks are needed.
        g.lookAt(m, 2);
        g.ticks(30);
        g.player.method_36456(g.player.method_36454() + 180);
        g.ticks(5);
        g.lookAt(m, 2);
        assertEquals(10, gone(m, 50));
        m = fresh("watcher");
        away(m, 23);
        // At 23 blocks the watcher outlasts its 600-tick life and goes on tick 601. At 21.5,
        // inside 22, it goes on the first tick.
        assertEquals(601, gone(m, 700));
        m = fresh("watcher");
        away(m, 21.5);
        assertEquals(1, gone(m, 5));
    }

    // Job 13: blind spot
    @Test
    void blindSpotStandsBehindAndGoes12TicksAfterBeingSeen() throws Exception {
        TheChokeEntity m = fresh("behind");
        class_243 at = m.method_19538();
        // The blind-spot stalker holds still for 40 ticks and leaves 12 ticks after being seen.
        g.ticks(40);
        assertEquals(0, at.distanceTo(m.method_19538()));
        g.lookAt(m, 2);
        assertEquals(12, gone(m, 50));
    }

    @Test
    void blindSpotGoesWithin2_2OrAfter350Ticks() throws Exception {
        TheChokeEntity m = fresh("behind");
        // At 3 blocks it goes on tick 351, after 350. At 2, inside 2.2, it goes at once.
        away(m, 3);
        assertEquals(351, gone(m, 400));
        m = fresh("behind");
        away(m, 2);
        assertEquals(1, gone(m, 5));
    }

    // Job 14: creeper
    @Test
    void creeperWalksUpUnseenFreezesWatchedAndGoesAfter35() throws Exception {
        TheChokeEntity m = fresh("creeper");
        double d = g.flatDistance(m);
        // Unseen, the creeper gains more than 2 blocks in 20 ticks. The tick of watching plus 34
        // more makes 35, and it never moves while watched.
        g.ticks(20);
        assertTrue(g.flatDistance(m) < d - 2);
        g.lookAt(m, 2);
        g.ticks(1);
        class_243 at = m.method_19538();
        assertEquals(34, gone(m, 50));
        assertEquals(0, at.distanceTo(m.method_19538()));
    }

    @Test
    void creeperStalksWithin5_5GoesAfter800OrWatchedWithin14() throws Exception {
        TheChokeEntity m = fresh("creeper");
        // The creeper switches to stalk mode at a stop between 5 and 5.5 blocks. Having taken t
        // ticks to get there, it goes at age 801, so 801 - t ticks later, without moving again.
        int t = g.tickUntil(() -> m.getAnimMode() == TheChokeEntity.MODE_STALK, 400);
        assertTrue(g.flatDistance(m) <= 5.5 && g.flatDistance(m) > 5);
        class_243 at = m.method_19538();
        assertEquals(801 - t, gone(m, 900));
        assertEquals(0, at.distanceTo(m.method_19538()));
        TheChokeEntity n = fresh("creeper");
        away(n, 13.5);
        g.lookAt(n, 2);
        // Watched from 13.5 blocks, inside 14, it leaves on the next tick.
        assertEquals(1, gone(n, 5));
    }

    // Job 15: hunter
    @Test
    void hunterWaitsInAmbushThenChasesAndChokes() throws Exception {
        TheChokeEntity m = fresh("hunter");
        // With bluffing off, the hunter waits at least 50 ticks before the stinger without moving.
        // It then closes more than 2 blocks in 5 ticks, chokes from within 2.5, and one tick later
        // the player carries the first checked effect.
        m.setBluff(false);
        double d = g.flatDistance(m);
        assertTrue(stinger() >= 50);
        assertEquals(d, g.flatDistance(m));
        g.ticks(5);
        assertTrue(g.flatDistance(m) < d - 2);
        assertTrue(g.tickUntil(m::isChoking, 200) > 0);
        assertTrue(g.flatDistance(m) <= 2.5);
        g.ticks(1);
        assertTrue(has(g.player, class_1294.field_5909));
    }

    @Test
    void hunterLetsThePlayerEscapeBeyond42AfterAge60() throws Exception {
        TheChokeEntity m = fresh("hunter");
        m.setBluff(false);
        m.getRandom().setSeed(0);
        // Already 60 blocks away at the start, the player is let go only once the hunter reaches
        // age 60, on tick 61.
        away(m, 60);
        assertEquals(61, gone(m, 100));
        m = fresh("hunter");
        m.setBluff(false);
        stinger();
        g.ticks(11);
        // After the chase starts, 40 blocks is not far enough but 44 is. The escape cooldown then
        // set is a whole number of days from 1 to 3, in 24000-tick steps.
        away(m, 40);
        g.ticks(1);
        assertFalse(m.isRemoved());
        away(m, 44);
        g.ticks(1);
        assertTrue(m.isRemoved());
        long cd = ChokeSpookDirector.getEscapeCooldown(g.player.method_5667()) - g.world.method_8532();
        assertTrue(cd % 24000 == 0 && cd >= 24000 && cd <= 72000, "" + cd);
    }

    @Test
    void hunterLetsThePlayerEscapeHidden240Ticks() throws Exception {
        g = new Game();
        g.run("tp -0.5 64 -9.5 0 0");
        // Two planks stacked between the player and the spawn spot keep the player hidden. The
        // hunter gives up after 240 ticks and sets at least a day of escape cooldown.
        g.world.setBlockState(new class_2338(-1, 64, -8), class_2248.OAK_PLANKS.getDefaultState());
        g.world.setBlockState(new class_2338(-1, 65, -8), class_2248.OAK_PLANKS.getDefaultState());
        TheChokeEntity m = spawn("hunter");
        m.setBluff(false);
        stinger();
        assertEquals(240, gone(m, 300));
        assertTrue(ChokeSpookDirector.getEscapeCooldown(g.player.method_5667()) >= g.world.method_8532() + 24000);
    }

    @Test
    void brokenChokeRaisesAHunterThatLetsThePlayerEscapeBeyond32() throws Exception {
        TheChokeEntity m = choke("default", 1);
        // Twelve presses break a default choke. Once the stun ends, the monster has one attempt,
        // hunts at a run, and lets the player go beyond 32, here 37.
        g.run("space 12");
        assertTrue(m.isStunned());
        assertTrue(g.tickUntil(() -> !m.isStunned(), 100) > 0);
        assertEquals(1, m.getChokeAttempts());
        assertEquals(TheChokeEntity.BEHAVIOR_HUNTER, m.getBehaviorMode());
        assertEquals(TheChokeEntity.MODE_RUN, m.getAnimMode());
        away(m, 37);
        g.ticks(1);
        assertTrue(m.isRemoved());
    }

    @Test
    void bluffingHunterStopsAt7AndGoes30TicksLater() throws Exception {
        TheChokeEntity m = fresh("hunter");
        m.setBluff(true);
        // The first stinger starts the run, and a second one comes when the bluffing hunter stops
        // 5 to 7 blocks away. It leaves 29 ticks later without moving, and the player's health
        // stays at 20.
        stinger();
        assertTrue(stinger() > 0);
        double d = g.flatDistance(m);
        assertTrue(d <= 7 && d > 5, "" + d);
        class_243 at = m.method_19538();
        assertEquals(29, gone(m, 40));
        assertEquals(0, at.distanceTo(m.method_19538()));
        assertEquals(20, g.player.method_6032());
    }

    // Job 16: choke
    @Test
    void chokeHoldsHurtsAndEndsLethallyAfter140() throws Exception {
        TheChokeEntity m = choke("hunter", 4096);
        // Velocity given to the player is zeroed on the next server tick, and all three effects
        // are applied.
        g.player.method_18800(0.5, 0, 0.5);
        g.host.server.tick();
        assertEquals(0, g.player.method_18798().field_1352);
        assertEquals(0, g.player.method_18798().field_1350);
        assertTrue(has(g.player, class_1294.field_5909, class_1294.field_5901, class_1294.field_38092));
        g.ticks(19);
        // Counting the server tick, 20 ticks give 19 health and 140 give 13, one point each 20
        // ticks. The 141st tick drops the player to 1 and removes the monster.
        assertEquals(19, g.player.method_6032());
        g.ticks(120);
        assertEquals(13, g.player.method_6032());
        assertFalse(m.isRemoved());
        g.ticks(1);
        assertEquals(1, g.player.method_6032());
        assertTrue(m.isRemoved());
    }

    @Test
    void nonLethalChokeReleasesWithCooldownWhileDefaultChokeGoesOn() throws Exception {
        TheChokeEntity m = choke("hunter", 1);
        // With seed 1 the hunter's choke lets go after 141 ticks at 13 health, leaves two effects,
        // and sets an escape cooldown exactly 6000 ticks ahead. The same seed under default
        // behavior is still choking 200 ticks in.
        g.ticks(141);
        assertTrue(m.isRemoved());
        assertEquals(13, g.player.method_6032());
        assertTrue(has(g.player, class_1294.field_5919, class_1294.field_5916));
        assertEquals(g.world.method_8532() + 6000, ChokeSpookDirector.getEscapeCooldown(g.player.method_5667()));
        m = choke("default", 1);
        g.ticks(200);
        assertTrue(m.isChoking() && !m.isRemoved());
    }

    @Test
    void chokeMovesToAPlayerWithin4AndEndsWithNone() throws Exception {
        TheChokeEntity m = choke("hunter", 1);
        // A second player stands 3 from the monster. When the first moves 8 away, the choke moves
        // to the second, within 4. When the second is moved 8 away as well, no one is in reach,
        // and the monster stops choking and is removed.
        class_3222 second = new class_3222(g.world, "Second");
        second.method_5808(m.method_23317() - 3, 64, m.method_23321(), 0, 0);
        g.world.method_8649(second);
        away(m, 8);
        g.ticks(1);
        assertTrue(m.isChoking() && has(second, class_1294.field_5909) && !has(g.player, class_1294.field_5909));
        second.method_5808(m.method_23317() - 8, 64, m.method_23321(), 0, 0);
        g.ticks(1);
        assertTrue(m.isRemoved() && !m.isChoking());
    }
}
