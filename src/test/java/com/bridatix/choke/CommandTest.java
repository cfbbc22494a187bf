/*
 * Drives the mod's "choke" command tree through Game's dispatcher with the player's own command
 * source, then checks the results against return codes, spawned entities, chat and sound lines
 * captured in Game.out. Each test builds a fresh Game, moves the player with run("tp ...") where
 * position matters, issues commands, and reads the world through monsters() and peeks().
 * ChokeSpookDirector keeps per-player cooldowns in static state keyed by UUID. Several tests set
 * those cooldowns directly before a command, or read them back after it, so the director is
 * exercised from both sides.
 */
package com.bridatix.choke;

import static org.junit.jupiter.api.Assertions.*;

import com.bridatix.choke.director.ChokeSpookDirector;
import com.bridatix.choke.entity.ModEntities;
import com.bridatix.choke.entity.TheChokeEntity;
import com.bridatix.choke.entity.TheChokePeekEntity;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class CommandTest {
    @Test
    void spawnPutsEachStalkerOnSafeGroundAtItsRange() throws Exception {
        // name, behavior, min and max distance, and the least/most cosine of its angle to the view
        Object[][] kinds = {{"watcher", 1, 40, 60, 0.34, 1.0}, {"behind", 2, 7, 12, -1.0, -0.86},
                {"creeper", 3, 20, 35, -1.0, -0.17}, {"hunter", 4, 18, 28, -1.0, 1.0}};
        for (Object[] kind : kinds) {
            // A new Game per kind keeps the earlier kinds' monsters from turning up in monster().
            Game game = new Game();
            game.run("tp 100 64 100 0 0");
            assertEquals(1, game.command("choke spawn " + kind[0]));
            TheChokeEntity monster = game.monster();
            double distance = game.flatDistance(monster);
            // Dividing the offset from 100 on the method_23321 axis by the flat distance gives the
            // cosine used in the table. A monster 50 blocks straight along that axis gives 50 / 50
            // = 1.
            double cos = (monster.method_23321() - 100) / distance;
            assertEquals(kind[1], monster.getBehaviorMode());
            assertEquals(64.0, monster.method_23318());
            // The table's entries are boxed, so the bounds are cast back to int and double. The
            // 1e-6 slack on the cosine lets spots lying exactly on a band edge such as -1.0 pass
            // despite rounding.
            assertTrue(distance >= (int) kind[2] && distance <= (int) kind[3], kind[0] + " at " + distance);
            assertTrue(cos >= (double) kind[4] - 1e-6 && cos <= (double) kind[5] + 1e-6, kind[0] + " cos " + cos);
            assertTrue(game.said("Spawned"));
            // Only the hunter must produce both sound lines. For the other three kinds, at least
            // one of the two must be absent.
            assertEquals(kind[0].equals("hunter"), game.heard("minecraft:field_38068") && game.heard("minecraft:field_14958"));
        }
        // From y 200, spawn finds no ground within reach. It then returns 0, reports the failure
        // in chat and places nothing.
        Game air = new Game();
        air.run("tp 0.5 200 0.5");
        assertEquals(0, air.command("choke spawn watcher"));
        assertTrue(air.said("Failed to find a safe ground position to spawn"));
        assertTrue(air.monsters().isEmpty());
    }

    @Test
    void autoSpawnsOneStalkerByTheDaysWeights() throws Exception {
        Game game = new Game();
        // auto returns 1 and adds exactly one monster, whose behavior is one of the four stalker
        // kinds 1 to 4.
        assertEquals(1, game.command("choke auto"));
        assertEquals(1, game.monsters().size());
        assertTrue(game.monster().getBehaviorMode() >= 1 && game.monster().getBehaviorMode() <= 4);
        assertTrue(game.said("Spawned by day weights"));
        game.run("tp 0.5 200 0.5");
        // The same high spot that defeats spawn also makes auto return 0.
        assertEquals(0, game.command("choke auto"));
        assertTrue(game.said("No safe spot"));
    }

    @Test
    void phantomPlaysEachOfFiveScaresKnocksAndStepsLater() throws Exception {
        Game game = new Game();
        // With the escape cooldown pushed to the largest long, the director's own scares stay
        // silent, so every sound line comes from the phantom command.
        ChokeSpookDirector.setEscapeCooldown(game.player.method_5667(), Long.MAX_VALUE);
        Set<String> seen = new HashSet<>();
        // Up to 200 phantoms are tried until all five variants have appeared, so a variant that
        // never comes fails the assertion instead of looping forever. Steps count only as six step
        // sounds during the 65 ticks with none at the command itself, and knocks likewise as
        // three. The other three variants count when their sound is heard at once.
        for (int i = 0; i < 200 && seen.size() < 5; i++) {
            // Clearing out before each phantom makes the counts cover that phantom alone.
            game.out.clear();
            assertEquals(1, game.command("choke phantom"));
            List<String> atOnce = new ArrayList<>(game.out);
            game.ticks(65);
            if (count(game.out, "field_38077") == 6 && count(atOnce, "field_38077") == 0) seen.add("steps");
            if (count(game.out, "field_14562") == 3 && count(atOnce, "field_14562") == 0) seen.add("knocks");
            for (String sound : List.of("field_38076", "field_14958", "field_14664")) {
                if (count(atOnce, sound) > 0) seen.add(sound);
            }
        }
        assertEquals(5, seen.size(), seen.toString());
    }

    private static long count(List<String> lines, String sound) {
        // The trailing space in the prefix keeps an id from also matching a longer id that begins
        // with it.
        return lines.stream().filter(line -> line.startsWith("sound minecraft:" + sound + " ")).count();
    }

    @Test
    void peekTreeAndCeilingReplaceOldPeeksAndFallBack() throws Exception {
        Game game = new Game();
        game.command("choke peek tree");
        // A second tree peek replaces the first, so only one stays in the world.
        game.command("choke peek tree");
        assertEquals(1, game.peeks().size());
        TheChokePeekEntity tree = game.peeks().get(0);
        assertEquals(TheChokePeekEntity.TYPE_TREE, tree.getPeekType());
        // At the default spot the peek attaches to the trunk at block column 0, 8, the same one
        // DirectorTest finds.
        assertEquals(0.5, tree.method_23317(), 0.01);
        assertEquals(8.98, tree.method_23321(), 0.01);
        // Around 100, 64, 100 there is no tree to use, so the peek falls back to one block above
        // the feet and 5.98 ahead: 100 + 5.98 = 105.98.
        game.run("tp 100 64 100 0 0");
        game.command("choke peek tree");
        TheChokePeekEntity open = game.peeks().get(1);
        assertEquals(65.0, open.method_23318());
        assertEquals(105.98, open.method_23321(), 0.01);
        game.run("tp -0.5 64 -10 0 0");
        // Under the roof near -0.5, -10, the peek sits at 66.98, which is 2.98 above the floor at
        // 64, and that height is the reported room height.
        game.command("choke peek ceiling");
        TheChokePeekEntity hut = newest(game.peeks());
        assertEquals(TheChokePeekEntity.TYPE_CEILING, hut.getPeekType());
        assertEquals(66.98, hut.method_23318(), 1e-6);
        assertEquals(2.98f, hut.getRoomHeight(), 1e-4);
        game.run("tp 100 64 100 0 0");
        // Under open sky the ceiling peek falls back to 3 above the feet: 64 + 3 = 67.0.
        game.command("choke peek ceiling");
        assertEquals(67.0, newest(game.peeks()).method_23318(), 1e-6);
    }

    private static TheChokePeekEntity newest(List<TheChokePeekEntity> peeks) {
        return peeks.get(peeks.size() - 1);
    }

    @Test
    void daySetMovesTimeResetsCooldownsAndGetTellsThePhase() throws Exception {
        Game game = new Game();
        UUID uuid = game.player.method_5667();
        ChokeSpookDirector.setEscapeCooldown(uuid, 99999L);
        ChokeSpookDirector.setStalkerCooldown(uuid, 500);
        // day set returns the day and sets the time to (day - 1) * 24000 + 1000. Day 3 gives 2 *
        // 24000 + 1000 = 49000, day 2 gives 25000, and day 6 gives 121000. It also zeroes both
        // cooldowns.
        assertEquals(3, game.command("choke day set 3"));
        assertEquals(49000L, game.world.method_8532());
        assertEquals(0L, ChokeSpookDirector.getEscapeCooldown(uuid));
        assertEquals(0, ChokeSpookDirector.getStalkerCooldown(uuid));
        assertEquals(3, game.command("choke day get"));
        assertTrue(game.said("World Day: 3 (ticks: 49000) | Phase: Days 3-5"));
        // Day 0 is rejected before anything runs; the message names the lowest allowed day, 1, and
        // the time stays at 49000.
        CommandSyntaxException refused = assertThrows(CommandSyntaxException.class, () -> game.command("choke day set 0"));
        assertTrue(refused.getMessage().contains("1"));
        assertEquals(49000L, game.world.method_8532());
        game.command("choke day set 2");
        game.command("choke day get");
        assertTrue(game.said("World Day: 2 (ticks: 25000) | Phase: Days 1-2"));
        game.command("choke day set 6");
        game.command("choke day get");
        assertTrue(game.said("Phase: Days 6-10+"));
        // With permission level 0 both set and spawn fail to parse. The time therefore stays at
        // day 6's 121000 and no monster appears.
        game.player.permissionLevel = 0;
        assertThrows(CommandSyntaxException.class, () -> game.command("choke day set 2"));
        assertThrows(CommandSyntaxException.class, () -> game.command("choke spawn watcher"));
        assertEquals(121000L, game.world.method_8532());
        assertTrue(game.monsters().isEmpty());
    }

    @Test
    void cooldownGetTellsAndResetClears() throws Exception {
        Game game = new Game();
        UUID uuid = game.player.method_5667();
        // The escape cooldown is stored as an absolute world time. get reports what remains, 36000
        // ticks, which is 36000 / 24000 = 1.50 days, and returns that count.
        ChokeSpookDirector.setEscapeCooldown(uuid, game.world.method_8532() + 36000L);
        ChokeSpookDirector.setStalkerCooldown(uuid, 120);
        assertEquals(36000, game.command("choke cooldown get"));
        assertTrue(game.said("Escape cooldown: 36000 ticks (~1.50 days) | Stalker cooldown: 120 ticks"));
        game.command("choke cooldown reset");
        assertTrue(game.said("Reset all cooldowns for Player"));
        // After reset, get returns 0, and the stalker cooldown is cleared too.
        assertEquals(0, game.command("choke cooldown get"));
        assertEquals(0, ChokeSpookDirector.getStalkerCooldown(uuid));
    }

    @Test
    void animBehaviorAndChokeSetEveryMonsterWithin96() throws Exception {
        Game game = new Game();
        game.run("tp 100 64 100 0 0");
        game.command("choke spawn creeper");
        game.command("choke spawn creeper");
        // This monster is placed 200 blocks from the player at 100, beyond the 96-block reach,
        // while the two spawned creepers lie within it.
        TheChokeEntity far = ModEntities.THE_CHOKE.create(game.world);
        far.method_5808(300, 64, 100, 0, 0);
        game.world.method_8649(far);
        // Each of anim, behavior and choke returns the number of monsters it changed, here 2. Walk
        // is anim mode 2 and hunter is behavior mode 4.
        assertEquals(2, game.command("choke anim walk"));
        assertTrue(game.said("Set anim mode 2 for 2 entities"));
        assertEquals(TheChokeEntity.MODE_AUTO, far.getAnimMode());
        assertEquals(2, game.command("choke behavior hunter"));
        assertTrue(game.said("Set behavior mode 4 for 2 entities"));
        assertEquals(2, game.command("choke choke"));
        for (TheChokeEntity monster : game.monsters()) {
            // Every near monster must be a choking hunter, and the far one must be neither, since
            // it was never touched.
            assertEquals(monster != far, monster.getBehaviorMode() == 4 && monster.isChoking());
        }
    }
}
