/*
 * Runs ChokeSpookDirector's per-player scheduling over many world ticks and calls its static
 * search helpers on hand-built block layouts. Scheduling tests tick a Game and watch Game.out and
 * the entity lists for scares, stalkers and peeks, steering them through the static cooldowns and
 * the player's position. The search tests place blocks, then call findSafeFloor and
 * findClosestTree with explicit ranges and check the chosen position, or null.
 */
package com.bridatix.choke;

import static com.bridatix.choke.director.ChokeSpookDirector.findClosestTree;
import static com.bridatix.choke.director.ChokeSpookDirector.findSafeFloor;
import static com.bridatix.choke.director.ChokeSpookDirector.getStalkerCooldown;
import static com.bridatix.choke.director.ChokeSpookDirector.setEscapeCooldown;
import static com.bridatix.choke.director.ChokeSpookDirector.setStalkerCooldown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bridatix.choke.entity.TheChokePeekEntity;

import java.util.UUID;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class DirectorTest {
    private static void put(class_3218 w, class_2248 b, int x, int y, int z) {
        w.setBlockState(new class_2338(x, y, z), b.getDefaultState());
    }

    private static void assertTrunk(Game g, int x, int z) {
        // Only the trunk's column is pinned. Either of two heights is accepted for the returned
        // block.
        class_2338 p = findClosestTree(g.player, g.world, 3.5, 18.0);
        assertEquals(x, p.method_10263());
        assertEquals(z, p.method_10260());
        assertTrue(p.method_10264() == 64 || p.method_10264() == 65);
    }

    @Test
    void directorPlaysPhantomsThenSpawnsBoundStalker() throws Exception {
        // Job 11: phantom scare with no stalker possible, then a stalker bound to the player
        Game g = new Game();
        g.player.field_5960 = true;
        g.run("tp 0.5 200 0.5 0 0");
        // From y 200 no stalker can be placed, so the first director event within 4400 ticks must
        // be a sound-only scare. A result above 0 means it came before the cap.
        assertTrue(g.tickUntil(() -> g.out.stream().anyMatch(l -> l.startsWith("sound ")), 4400) > 0);
        assertTrue(g.monsters().isEmpty());
        g.run("tp 0.5 64 0.5 0 0");
        // Back on the ground, a stalker appears within 9000 ticks, and its saved BoundPlayer UUID
        // is the player's.
        assertTrue(g.tickUntil(() -> !g.monsters().isEmpty(), 9000) > 0);
        class_2487 nbt = new class_2487();
        g.monster().writeNbt(nbt);
        assertEquals(g.player.method_5667(), nbt.method_25926("BoundPlayer"));
    }

    @Test
    void cooldownOrder() throws Exception {
        // Job 11 rules: escape blocks all, failed spawn stays armed, night halves, creative/spectator skipped
        Game g = new Game();
        UUID id = g.player.method_5667();
        // An escape cooldown 100000 ticks ahead freezes everything: over 4000 ticks the stalker
        // cooldown stays at 500 and nothing is reported.
        setEscapeCooldown(id, g.world.method_8532() + 100000);
        setStalkerCooldown(id, 500);
        g.ticks(4000);
        assertEquals(500, getStalkerCooldown(id));
        assertTrue(g.out.isEmpty());
        setEscapeCooldown(id, 0);
        g.player.field_5960 = true;
        g.run("tp 0.5 200 0.5");
        setStalkerCooldown(id, 0);
        // In the air the armed stalker cooldown cannot place a monster, and it stays at or below 0
        // instead of being rearmed.
        g.ticks(2000);
        assertTrue(getStalkerCooldown(id) <= 0);
        assertTrue(g.monsters().isEmpty());
        setStalkerCooldown(id, 1000);
        // By day, 40 ticks take 40 off: 1000 to 960. At time 13000, 40 ticks take 80: 960 to 880.
        // In creative or spectator mode the count stays put.
        g.ticks(40);
        assertEquals(960, getStalkerCooldown(id));
        g.world.method_29199(13000);
        g.ticks(40);
        assertEquals(880, getStalkerCooldown(id));
        g.player.gameMode = "creative";
        g.ticks(40);
        g.player.gameMode = "spectator";
        g.ticks(40);
        assertEquals(880, getStalkerCooldown(id));
    }

    @Test
    void findSafeFloorWindowAndHeadroom() throws Exception {
        // findSafeFloor: heightmap narrowing under open sky, searchRange, 4-block headroom
        class_3218 w = new Game().world;
        // Planks from 68 up over column 20, 20 leave four free blocks, 64 to 67, so the floor at
        // 64 is found. A plank at 67 cuts that to three, and the search yields null.
        for (int y = 68; y < 80; y++) put(w, class_2248.OAK_PLANKS, 20, y, 20);
        assertEquals(64.0, findSafeFloor(w, 20.5, 64, 20.5, 12));
        put(w, class_2248.OAK_PLANKS, 20, 67, 20);
        assertNull(findSafeFloor(w, 20.5, 64, 20.5, 12));
        // From 89 the floor at 64 lies 25 below, beyond a range of 12 but within 30.
        assertNull(findSafeFloor(w, 30.5, 89, 30.5, 12));
        assertEquals(64.0, findSafeFloor(w, 30.5, 89, 30.5, 30));
        put(w, class_2248.OAK_LEAVES, 40, 100, 40);
        assertNull(findSafeFloor(w, 40.5, 88, 40.5, 12));
        assertNull(findSafeFloor(w, 30.5, 88, 30.5, 12));
    }

    @Test
    void findClosestTreeChoice() throws Exception {
        // findClosestTree: line-of-sight score, looked-at trunk first, never behind
        Game g = new Game();
        // A three-log trunk at -7, 3 off to the side loses to the trunk at 0, 8 when the player
        // turns 20 degrees. An extra log at 3, 5 loses to it when looking straight ahead. Facing
        // the other way, no trunk is returned.
        for (int y = 64; y <= 66; y++) put(g.world, class_2248.OAK_LOG, -7, y, 3);
        g.run("tp 0.5 64 0.5 -20 0");
        assertTrunk(g, 0, 8);
        put(g.world, class_2248.OAK_LOG, 3, 64, 5);
        g.run("tp 0.5 64 0.5 0 0");
        assertTrunk(g, 0, 8);
        g.run("tp 0.5 64 0.5 180 0");
        assertNull(findClosestTree(g.player, g.world, 3.5, 18.0));
    }

    @Test
    void sleepingPlayerGetsCeilingPeek() throws Exception {
        // Job 11 peek branch: sleeping player gets a ceiling peek
        Game g = new Game();
        // A huge stalker cooldown keeps stalkers out, so the sleeping player's event must be a
        // peek, and it is the ceiling kind.
        setStalkerCooldown(g.player.method_5667(), 1000000);
        g.run("sleep");
        assertTrue(g.tickUntil(() -> !g.peeks().isEmpty(), 4400) > 0);
        assertEquals(TheChokePeekEntity.TYPE_CEILING, g.peeks().get(0).getPeekType());
    }
}
