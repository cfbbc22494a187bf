/*
 * Drives the scare events through one server-tick callback, which `init` registers with the
 * end-of-server-tick event. Each tick first runs any delayed sound tasks that are due. Every 40th
 * tick it walks each world's players and runs three per-player checks: stalker spawns, phantom
 * sound events, then ceiling or tree peeks. The checks are driven by per-UUID cooldown maps. The
 * spawn helpers pick a point around the player, find a standable floor with `findSafeFloor`, spawn
 * an entity bound to that player and turn it to face them.
 */
package com.bridatix.choke.director;

import com.bridatix.choke.entity.ModEntities;
import com.bridatix.choke.entity.TheChokeEntity;
import com.bridatix.choke.entity.TheChokePeekEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class ChokeSpookDirector {
    /**
     * One shared generator for every roll in this class, so results differ on each call and across
     * players.
     */
    private static final Random RNG = new Random();
    /**
     * Holds an absolute world-time deadline per player, not a countdown; `tick` skips the player
     * until world time reaches it, then drops the entry.
     */
    private static final Map<UUID, Long> ESCAPE_COOLDOWNS = new HashMap<>();
    /**
     * The peek, stalker and phantom maps hold tick countdowns that `tick` lowers once per 40-tick
     * check; a value of zero or less means the next check may roll.
     */
    private static final Map<UUID, Integer> PEEK_COOLDOWNS = new HashMap<>();
    private static final Map<UUID, Integer> STALKER_COOLDOWNS = new HashMap<>();
    private static final Map<UUID, Integer> PHANTOM_COOLDOWNS = new HashMap<>();
    /**
     * Counts server ticks since startup. It is used both for the 40-tick gate and as the clock for
     * `SCHEDULED` due times.
     */
    private static int tickCounter = 0;
    private static final int INTERVAL = 40;

    // Delayed-event scheduler (phantom events fire over ~1-3 seconds, not all at once)
    private record Delayed(long due, Runnable task) {}
    /**
     * Pending tasks in no order of due time; `tick` scans the whole list each tick.
     */
    private static final List<Delayed> SCHEDULED = new ArrayList<>();
    /**
     * The due time is relative to `tickCounter`, so a delay of 60 fires about 3 seconds later at
     * 20 ticks per second, whatever the world time does.
     */
    private static void schedule(int delayTicks, Runnable task) {
        SCHEDULED.add(new Delayed(tickCounter + delayTicks, task));
    }

    public static void init() { ServerTickEvents.END_SERVER_TICK.register(ChokeSpookDirector::tick); }
    public static long getMinecraftDay(class_1937 world) { return world.method_8532() / 24000L + 1; }
    public static void setEscapeCooldown(UUID uuid, long untilWorldTime) { ESCAPE_COOLDOWNS.put(uuid, untilWorldTime); }
    public static long getEscapeCooldown(UUID uuid) { return ESCAPE_COOLDOWNS.getOrDefault(uuid, 0L); }
    public static void setStalkerCooldown(UUID uuid, int ticks) { STALKER_COOLDOWNS.put(uuid, ticks); }
    public static int getStalkerCooldown(UUID uuid) { return STALKER_COOLDOWNS.getOrDefault(uuid, 0); }
    /**
     * Clears all four per-player entries, so the next check treats the player as new and rolls
     * fresh starting cooldowns.
     */
    public static void resetCooldowns(UUID uuid) {
        ESCAPE_COOLDOWNS.remove(uuid);
        PEEK_COOLDOWNS.remove(uuid);
        STALKER_COOLDOWNS.remove(uuid);
        PHANTOM_COOLDOWNS.remove(uuid);
    }

    private static void tick(MinecraftServer server) {
        tickCounter++;

        // Flush scheduled (delayed) phantom events
        if (!SCHEDULED.isEmpty()) {
            // Iterates from the end so that `remove(i)` does not shift entries still to be
            // visited. Tasks added by a running task land beyond the start index and wait for the
            // next tick. A throwing task is dropped silently and does not stop the others.
            for (int i = SCHEDULED.size() - 1; i >= 0; i--) {
                Delayed d = SCHEDULED.get(i);
                if (tickCounter >= d.due()) { SCHEDULED.remove(i); try { d.task().run(); } catch (Exception ignored) {} }
            }
        }

        // Everything below runs once every 40 ticks, which is why each cooldown is lowered by
        // `INTERVAL` rather than by 1.
        if (tickCounter % INTERVAL != 0) return;

        for (class_3218 world : server.method_3738()) {
            long day = getMinecraftDay(world);
            long worldTime = world.method_8532();

            for (class_3222 player : world.method_18456()) {
                // Players for whom either of these two checks is true get no events and keep their
                // cooldowns unchanged.
                if (player.method_7337() || player.method_7325()) continue;
                UUID uuid = player.method_5667();

                // Escape cooldown blocks EVERYTHING (phantom too)
                long escapeUntil = getEscapeCooldown(uuid);
                if (worldTime < escapeUntil) continue;
                // Once the deadline has passed, the entry is removed, so later checks read the
                // default 0 and skip this step.
                if (escapeUntil > 0L) ESCAPE_COOLDOWNS.remove(uuid);

                // Any living stalker within 80 blocks of the player's box suppresses all three
                // checks below, so only one stalker is active at a time near a player.
                class_238 searchBox = player.method_5829().method_1014(80.0);
                List<TheChokeEntity> nearby = world.method_8390(TheChokeEntity.class, searchBox, class_1309::method_5805);
                boolean hasActiveStalker = !nearby.isEmpty();

                // ---- STALKER CHECK (10% on cooldown expiry; cooldown drains twice as fast at night) ----
                if (!hasActiveStalker) {
                    Integer cd = STALKER_COOLDOWNS.get(uuid);
                    // A first-seen player starts with 1200 plus 0 to 1799 ticks, which is about 60
                    // to 150 seconds before the first stalker roll.
                    if (cd == null) cd = 20 * 60 + RNG.nextInt(20 * 90);
                    if (cd > 0) {
                        // Night is world time from 13000 up to 24000 within each day. A 1200-tick
                        // cooldown then drains 80 per check and lasts 15 checks (600 ticks)
                        // instead of 30.
                        boolean night = (world.method_8532() % 24000L) >= 13000L;
                        STALKER_COOLDOWNS.put(uuid, cd - (night ? 2 * INTERVAL : INTERVAL));
                    } else if (RNG.nextFloat() < 0.10f) {
                        if (spawnByDay(world, player, day)) {
                            STALKER_COOLDOWNS.put(uuid, 20 * 120 + RNG.nextInt(20 * 180)); // 2-5 min until next
                            continue;
                        }
                    } else {
                        STALKER_COOLDOWNS.put(uuid, 0); // retry on the next check
                    }
                }

                // ---- PHANTOM RANDOMIZER (random chance once the cooldown runs out) ----
                if (!hasActiveStalker) {
                    // The random default is stored by the `put` below, so a new player gets 30 to
                    // 89 seconds of delay before the first phantom roll.
                    int phCd = PHANTOM_COOLDOWNS.getOrDefault(uuid, 20 * 30 + RNG.nextInt(20 * 60));
                    if (phCd > 0) {
                        PHANTOM_COOLDOWNS.put(uuid, phCd - INTERVAL);
                    } else if (RNG.nextFloat() < 0.25f) {
                        phantomEvent(world, player);
                        PHANTOM_COOLDOWNS.put(uuid, 20 * 90 + RNG.nextInt(20 * 150));
                    }
                    // do NOT return — allow peek to co-exist
                }

                // ---- PEEK LOGIC ----
                if (!hasActiveStalker) {
                    // While the peek cooldown runs, `continue` ends this player's turn; the peek
                    // paths after it run only once the cooldown is zero or less.
                    int peekCd = PEEK_COOLDOWNS.getOrDefault(uuid, 20 * 30 + RNG.nextInt(20 * 90));
                    if (peekCd > 0) {
                        PEEK_COOLDOWNS.put(uuid, peekCd - INTERVAL);
                        continue;
                    }

                    // This branch passes `isBed` true and rolls higher (30%) than the other peek
                    // paths. It ends the player's turn whether or not the roll succeeds, so the
                    // ceiling and tree paths are not tried.
                    if (player.method_6113()) {
                        if (RNG.nextFloat() < 0.30f) {
                            spawnCeilingPeek(world, player, true);
                            PEEK_COOLDOWNS.put(uuid, 20 * 120 + RNG.nextInt(20 * 120));
                        }
                        continue;
                    }

                    // The ceiling path takes priority over the tree path. With a solid block 2 to
                    // 6 above, the tree search is skipped even when the 12% roll fails.
                    class_2338 ceiling = findCeilingAbove(world, player.method_24515());
                    if (ceiling != null) {
                        if (RNG.nextFloat() < 0.12f) {
                            spawnCeilingPeek(world, player, false);
                            PEEK_COOLDOWNS.put(uuid, 20 * 120 + RNG.nextInt(20 * 180));
                        }
                        continue;
                    }

                    // Trees are searched only when this open-position test passes at the player's
                    // block position, with trunks between 3.5 and 18 blocks away horizontally.
                    if (world.method_8311(player.method_24515())) {
                        class_2338 treePos = findClosestTree(player, world, 3.5, 18.0);
                        if (treePos != null && RNG.nextFloat() < 0.12f) {
                            spawnTreePeek(world, treePos, player);
                            PEEK_COOLDOWNS.put(uuid, 20 * 120 + RNG.nextInt(20 * 180));
                        }
                    }
                }
            }
        }
    }

    // =====================================================================
    //                     NIGHT-WEIGHTED STALKER POOL
    // =====================================================================
    /** Day-tiered roll: early nights favour watchers, later nights hunters. */
    public static boolean spawnByDay(class_3218 world, class_3222 player, long day) {
        // weights: { watcher, blindspot, creeper, hunter }
        int[] weights;
        // Each row sums to 100, so a weight is a percentage. On day 1 or 2 a watcher is picked 55%
        // of the time; from day 6, a hunter 50% of the time.
        if (day <= 2)      weights = new int[]{55, 15, 20, 10}; // N1-N2: watchers
        else if (day <= 5) weights = new int[]{20, 30, 25, 25}; // N3-N5: more aggression
        else               weights = new int[]{10, 20, 20, 50}; // N6+: hunters common
        int total = weights[0] + weights[1] + weights[2] + weights[3];
        int roll = RNG.nextInt(total); int pick = 0;
        // Walks the cumulative weights to the first bucket containing the roll. With {20, 30, 25,
        // 25} and a roll of 47: 47 ≥ 20 leaves 27, and 27 < 30 picks index 1, the blind-spot
        // spawn.
        while (roll >= weights[pick]) { roll -= weights[pick]; pick++; }
        boolean ok;
        switch (pick) {
            case 0  -> ok = spawnWatcher(world, player);
            case 1  -> ok = spawnBlindSpot(world, player);
            case 2  -> ok = spawnCreeper(world, player);
            default -> ok = spawnHunter(world, player);
        }
        // Only the blind-spot stalker gets this breath sound, played 2 blocks behind the player
        // when it spawns.
        if (ok && pick == 1) ChokeSounds.breath(world, ChokeSounds.behind(player, 2.0)); // jumpscare warning
        return ok;
    }

    // =====================================================================
    //        RANDOMIZED PHANTOM EVENTS (no entity — pure psychological)
    // =====================================================================
    public static void phantomEvent(class_3218 world, class_3222 player) {
        // Five equally likely cases: index 4 falls to the default creak.
        int kind = RNG.nextInt(5);
        switch (kind) {
            case 0 -> { // footsteps approaching from ~9 blocks, then a breath
                for (int i = 0; i < 6; i++) {
                    // Six steps move from 9.0 to 2.0 blocks away, 1.4 closer each time. They are
                    // scheduled about 9 ticks apart with up to 2 ticks of jitter, so the last
                    // lands near tick 47 and the breath at tick 60.
                    double dist = 9.0 - i * 1.4;
                    schedule(i * 9 + RNG.nextInt(3), () -> ChokeSounds.footstep(world, ChokeSounds.behind(player, dist)));
                }
                schedule(60, () -> ChokeSounds.breath(world, ChokeSounds.behind(player, 1.2)));
            }
            case 1 -> { // single breath on shoulder
                ChokeSounds.breath(world, ChokeSounds.behind(player, 1.0 + RNG.nextDouble()));
            }
            case 2 -> { // knocking from behind
                // The position is taken once, so all three knocks play at the same spot even if
                // the player moves during the 28 ticks they span.
                final class_243 p = ChokeSounds.behind(player, 4.0);
                for (int i = 0; i < 3; i++) schedule(i * 14, () -> ChokeSounds.knock(world, p));
            }
            case 3 -> { // distant scream (not gameplay-targeted)
                double angle = RNG.nextDouble() * Math.PI * 2;
                // A random angle on a 28-block circle at the player's height, so the scream can
                // come from any side, not only from behind.
                ChokeSounds.distantScream(world, new class_243(player.method_23317() + Math.cos(angle) * 28, player.method_23318(), player.method_23321() + Math.sin(angle) * 28));
            }
            default -> { // creak behind the player
                ChokeSounds.creak(world, ChokeSounds.behind(player, 3.0));
            }
        }
    }

    // =====================================================================
    //                        STALKER SPAWN CORES
    // =====================================================================

    public static boolean spawnWatcher(class_3218 world, class_3222 player) {
        // Places the watcher 40 to 60 blocks away, within 70 degrees either side of where the
        // player faces, so it tends to appear in view.
        float baseYaw = player.method_36454();
        for (int attempt = 0; attempt < 16; attempt++) {
            double dist = 40.0 + RNG.nextDouble() * 20.0;
            float angleOffset = (RNG.nextFloat() * 140.0f) - 70.0f;
            float angle = baseYaw + angleOffset;
            double rad = Math.toRadians(angle);
            // Yaw to offset: at angle 0, sin is 0 and cos is 1, so the point is straight along +Z.
            // `calculateYawTowards` uses the same convention in reverse to turn the entity back
            // toward the player.
            double spawnX = player.method_23317() - Math.sin(rad) * dist;
            double spawnZ = player.method_23321() + Math.cos(rad) * dist;
            Double floorY = findSafeFloor(world, spawnX, player.method_23318(), spawnZ, 12);
            // Up to 16 random points are tried. A point without a standable floor near the
            // player's height is discarded, and if all fail nothing spawns and `false` is
            // returned.
            if (floorY == null) continue;
            TheChokeEntity entity = new TheChokeEntity(ModEntities.THE_CHOKE, world);
            entity.setBehaviorMode(TheChokeEntity.BEHAVIOR_WATCHER);
            entity.setAnimMode(RNG.nextFloat() < 0.35f ? TheChokeEntity.MODE_STALK : TheChokeEntity.MODE_IDLE);
            entity.setBoundPlayer(player);
            float facingYaw = calculateYawTowards(spawnX, spawnZ, player.method_23317(), player.method_23321());
            entity.method_5808(spawnX, floorY, spawnZ, facingYaw, 0.0f);
            // The same yaw is applied through three further setters after positioning, so the
            // entity spawns facing the player.
            entity.method_36456(facingYaw); entity.method_5847(facingYaw); entity.method_5636(facingYaw);
            world.method_8649(entity);
            return true;
        }
        return false;
    }

    public static boolean spawnBlindSpot(class_3218 world, class_3222 player) {
        float baseYaw = player.method_36454();
        for (int attempt = 0; attempt < 16; attempt++) {
            double dist = 7.0 + RNG.nextDouble() * 5.0;
            // A 180-degree offset puts the point behind the player, within 30 degrees either side,
            // only 7 to 12 blocks away.
            float angleOffset = 180.0f + (RNG.nextFloat() * 60.0f - 30.0f);
            float angle = baseYaw + angleOffset;
            double rad = Math.toRadians(angle);
            double spawnX = player.method_23317() - Math.sin(rad) * dist;
            double spawnZ = player.method_23321() + Math.cos(rad) * dist;
            Double floorY = findSafeFloor(world, spawnX, player.method_23318(), spawnZ, 8);
            if (floorY == null) continue;
            TheChokeEntity entity = new TheChokeEntity(ModEntities.THE_CHOKE, world);
            entity.setBehaviorMode(TheChokeEntity.BEHAVIOR_BLIND_SPOT); entity.setAnimMode(TheChokeEntity.MODE_IDLE); entity.setBoundPlayer(player);
            float facingYaw = calculateYawTowards(spawnX, spawnZ, player.method_23317(), player.method_23321());
            entity.method_5808(spawnX, floorY, spawnZ, facingYaw, 0.0f);
            entity.method_36456(facingYaw); entity.method_5847(facingYaw); entity.method_5636(facingYaw);
            world.method_8649(entity);
            return true;
        }
        return false;
    }

    public static boolean spawnCreeper(class_3218 world, class_3222 player) {
        float baseYaw = player.method_36454();
        for (int attempt = 0; attempt < 16; attempt++) {
            double dist = 20.0 + RNG.nextDouble() * 15.0;
            // Behind the player within 80 degrees either side, 20 to 35 blocks out: wider and
            // farther than the blind-spot placement.
            float angleOffset = 180.0f + (RNG.nextFloat() * 160.0f - 80.0f);
            float angle = baseYaw + angleOffset;
            double rad = Math.toRadians(angle);
            double spawnX = player.method_23317() - Math.sin(rad) * dist;
            double spawnZ = player.method_23321() + Math.cos(rad) * dist;
            Double floorY = findSafeFloor(world, spawnX, player.method_23318(), spawnZ, 10);
            if (floorY == null) continue;
            TheChokeEntity entity = new TheChokeEntity(ModEntities.THE_CHOKE, world);
            entity.setBehaviorMode(TheChokeEntity.BEHAVIOR_CREEPER); entity.setAnimMode(TheChokeEntity.MODE_IDLE); entity.setBoundPlayer(player);
            float facingYaw = calculateYawTowards(spawnX, spawnZ, player.method_23317(), player.method_23321());
            entity.method_5808(spawnX, floorY, spawnZ, facingYaw, 0.0f);
            entity.method_36456(facingYaw); entity.method_5847(facingYaw); entity.method_5636(facingYaw);
            world.method_8649(entity);
            return true;
        }
        return false;
    }

    public static boolean spawnHunter(class_3218 world, class_3222 player) {
        for (int attempt = 0; attempt < 16; attempt++) {
            double dist = 18.0 + RNG.nextDouble() * 10.0;
            // The hunter's direction ignores where the player faces: any angle, 18 to 28 blocks
            // away.
            float angle = RNG.nextFloat() * 360.0f;
            double rad = Math.toRadians(angle);
            double spawnX = player.method_23317() - Math.sin(rad) * dist;
            double spawnZ = player.method_23321() + Math.cos(rad) * dist;
            Double floorY = findSafeFloor(world, spawnX, player.method_23318(), spawnZ, 10);
            if (floorY == null) continue;
            TheChokeEntity entity = new TheChokeEntity(ModEntities.THE_CHOKE, world);
            entity.setBehaviorMode(TheChokeEntity.BEHAVIOR_HUNTER);
            // With 45% odds the hunter is flagged as a bluff; `TheChokeEntity` decides what that
            // changes.
            entity.setBluff(RNG.nextFloat() < 0.45f); // 45% bluff
            entity.setAnimMode(TheChokeEntity.MODE_RUN);
            entity.setBoundPlayer(player);
            float facingYaw = calculateYawTowards(spawnX, spawnZ, player.method_23317(), player.method_23321());
            entity.method_5808(spawnX, floorY, spawnZ, facingYaw, 0.0f);
            entity.method_36456(facingYaw); entity.method_5847(facingYaw); entity.method_5636(facingYaw);
            world.method_8649(entity);
            // sonic charge-up at the spawn point
            ChokeSounds.heartbeat(world, new class_243(spawnX, floorY + 1.0, spawnZ), 1.6f);
            ChokeSounds.distantScream(world, new class_243(spawnX, floorY + 1.0, spawnZ));
            return true;
        }
        return false;
    }

    /**
     * Returns the feet Y of the first standable column cell found scanning downward, or null. For
     * a start Y of 64.7 with a range of 8, the window runs from 76 down to 52, since at least 12
     * is searched below.
     */
    @Nullable
    public static Double findSafeFloor(class_3218 world, double x, double startY, double z, int searchRange) {
        int blockX = (int) Math.floor(x); int blockZ = (int) Math.floor(z); int startBlockY = (int) Math.floor(startY);
        int topCheckY = startBlockY + 12; int bottomCheckY = startBlockY - Math.max(searchRange, 12);
        // When the open-position test passes at the start height and the heightmap top is within
        // 24 blocks, the window narrows to two above that top down to four below. This lets
        // outdoor spawns land on the surface rather than in caves.
        if (world.method_8311(new class_2338(blockX, startBlockY, blockZ))) {
            int topY = world.method_8624(class_2902.class_2903.field_13203, blockX, blockZ);
            if (Math.abs(topY - startBlockY) <= 24) { topCheckY = topY + 2; bottomCheckY = Math.max(topY - 4, bottomCheckY); }
        }
        for (int y = topCheckY; y >= bottomCheckY; y--) {
            class_2338 feetPos = new class_2338(blockX, y, blockZ); class_2338 groundPos = feetPos.method_10074();
            class_2680 groundState = world.method_8320(groundPos);
            // The ground block must pass the surface test or carry one of two tags, and must hold
            // no fluid.
            if ((groundState.method_26216(world, groundPos) || groundState.method_26164(class_3481.field_29822) || groundState.method_26164(class_3481.field_15465)) && groundState.method_26227().method_15769()) {
                boolean clear = true;
                // The feet block and the three above it must have empty collision shapes and no
                // fluid, giving four blocks of clear height.
                for (int h = 0; h < 4; h++) {
                    class_2338 checkPos = feetPos.method_10086(h); class_2680 checkState = world.method_8320(checkPos);
                    if (!checkState.method_26220(world, checkPos).method_1110() || !checkState.method_26227().method_15769()) { clear = false; break; }
                }
                if (clear) return (double) y;
            }
        }
        return null;
    }

    /**
     * Inverse of the spawn offset formula: a target at +Z gives atan2(0, 1) = 0 degrees, and one
     * at +X gives atan2(-1, 0) = -90 degrees.
     */
    public static float calculateYawTowards(double fromX, double fromZ, double toX, double toZ) {
        double dx = toX - fromX; double dz = toZ - fromZ;
        return (float) Math.toDegrees(Math.atan2(-dx, dz));
    }

    public static boolean spawnCeilingPeek(class_3218 world, class_3222 player, boolean isBed) {
        class_243 look = player.method_5828(1.0f); class_243 horiz = new class_243(look.field_1352, 0.0, look.field_1350);
        // When the player looks nearly straight up or down, the horizontal look is almost
        // zero-length and cannot be normalised, so +Z is used instead.
        if (horiz.method_1027() < 0.001) horiz = new class_243(0.0, 0.0, 1.0); else horiz = horiz.method_1029();
        double spawnX = player.method_23317() + horiz.field_1352 * 1.0; double spawnZ = player.method_23321() + horiz.field_1350 * 1.0;
        class_2338 forwardPos = new class_2338((int)Math.floor(spawnX), player.method_31478(), (int)Math.floor(spawnZ));
        class_2338 ceiling = findCeilingAbove(world, forwardPos);
        if (ceiling == null) ceiling = findCeilingAbove(world, player.method_24515());
        // Sits 0.02 below the ceiling block's lower face. Without a ceiling in either column, it
        // falls back to 3 blocks above the player.
        double spawnY; if (ceiling != null) spawnY = ceiling.method_10264() - 0.02; else spawnY = player.method_23318() + 3.0;
        double floorY = findFloorBelow(world, spawnX, player.method_23318(), spawnZ);
        // The gap from floor to spawn point is passed as the room height, clamped to 1.8 to 6. A
        // 4-block room, for example, passes 4.0, while a 1.2 gap is raised to 1.8.
        float roomHeight = (float) (spawnY - floorY); if (roomHeight < 1.8f) roomHeight = 1.8f; if (roomHeight > 6.0f) roomHeight = 6.0f;
        spawnCeilingPeekAtCoords(world, spawnX, spawnY, spawnZ, roomHeight); return true;
    }

    /**
     * Convenience overload that assumes a 3-block room height.
     */
    public static void spawnCeilingPeekAtCoords(class_3218 world, double x, double y, double z) { spawnCeilingPeekAtCoords(world, x, y, z, 3.0f); }

    public static void spawnCeilingPeekAtCoords(class_3218 world, double x, double y, double z, float roomHeight) {
        TheChokePeekEntity entity = new TheChokePeekEntity(ModEntities.THE_CHOKE_PEEK, world);
        entity.setPeekType(TheChokePeekEntity.TYPE_CEILING);
        entity.setRoomHeight(roomHeight);
        entity.method_5808(x, y, z, 0.0f, 0.0f); world.method_8649(entity);
    }

    public static double findFloorBelow(class_3218 world, double x, double startY, double z) {
        int startBlockY = (int) Math.floor(startY + 0.5); class_2338.class_2339 pos = new class_2338.class_2339((int) Math.floor(x), startBlockY, (int) Math.floor(z));
        // Scans 9 blocks from the rounded start height down. It returns the top face (y + 1) of
        // the first block with a collision shape or passing the surface test, and otherwise
        // returns the unmodified start Y.
        for (int y = startBlockY; y >= startBlockY - 8; y--) { pos.method_33098(y); class_2680 state = world.method_8320(pos); if (!state.method_26220(world, pos).method_1110() || state.method_26216(world, pos)) return y + 1.0; }
        return startY;
    }

    public static boolean spawnTreePeek(class_3218 world, class_2338 logPos, class_3222 player) {
        TheChokePeekEntity entity = new TheChokePeekEntity(ModEntities.THE_CHOKE_PEEK, world); entity.setPeekType(TheChokePeekEntity.TYPE_TREE);
        double trunkCenterX = logPos.method_10263() + 0.5; double trunkCenterZ = logPos.method_10260() + 0.5;
        class_243 toPlayer = new class_243(player.method_23317() - trunkCenterX, 0.0, player.method_23321() - trunkCenterZ).method_1029();
        // Puts the peek 0.48 from the trunk centre on the side away from the player, just inside
        // the block edge, so the trunk stands between them. The Y is the log's block Y.
        double spawnX = trunkCenterX - toPlayer.field_1352 * 0.48; double spawnZ = trunkCenterZ - toPlayer.field_1350 * 0.48; double spawnY = logPos.method_10264();
        // The two side vectors are perpendicular to `dir` in the horizontal plane. They are probed
        // 1.1 blocks out from the trunk centre to see which side has room.
        class_243 dir = toPlayer.method_22882(); class_243 rightVec = new class_243(-dir.field_1350, 0.0, dir.field_1352); class_243 leftVec = new class_243(dir.field_1350, 0.0, -dir.field_1352);
        class_2338 leftCheck = new class_2338((int)Math.floor(trunkCenterX + leftVec.field_1352 * 1.1), logPos.method_10264(), (int)Math.floor(trunkCenterZ + leftVec.field_1350 * 1.1));
        class_2338 rightCheck = new class_2338((int)Math.floor(trunkCenterX + rightVec.field_1352 * 1.1), logPos.method_10264(), (int)Math.floor(trunkCenterZ + rightVec.field_1350 * 1.1));
        boolean leftBlocked = isBlocked(world, leftCheck); boolean rightBlocked = isBlocked(world, rightCheck); int side = TheChokePeekEntity.SIDE_LEFT;
        // When exactly one side is blocked, the peek uses the other. When both or neither are
        // blocked, the choice falls to the look direction below.
        if (leftBlocked && !rightBlocked) side = TheChokePeekEntity.SIDE_RIGHT; else if (rightBlocked && !leftBlocked) side = TheChokePeekEntity.SIDE_LEFT; else {
            // The sign of this horizontal cross product picks the side. Values within ±0.02 count
            // as looking straight along the line and fall back to a coin flip.
            class_243 look = player.method_5828(1.0f); double cross = dir.field_1352 * look.field_1350 - dir.field_1350 * look.field_1352;
            if (cross > 0.02) side = TheChokePeekEntity.SIDE_RIGHT; else if (cross < -0.02) side = TheChokePeekEntity.SIDE_LEFT; else side = RNG.nextBoolean() ? TheChokePeekEntity.SIDE_LEFT : TheChokePeekEntity.SIDE_RIGHT;
        }
        entity.setPeekSide(side); entity.method_5808(spawnX, spawnY, spawnZ, 0.0f, 0.0f); world.method_8649(entity);
        return true;
    }

    private static boolean isBlocked(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos); class_2680 above = world.method_8320(pos.method_10084());
        // True when the block or the one above it either passes the surface test without carrying
        // the excluded tag, or carries the log tag.
        return ((state.method_26216(world, pos) && !state.method_26164(class_3481.field_15503)) || state.method_26164(class_3481.field_15475)) || ((above.method_26216(world, pos.method_10084()) && !above.method_26164(class_3481.field_15503)) || above.method_26164(class_3481.field_15475));
    }

    private static boolean isLog(class_2680 state) {
        // Besides the log tag, any block whose name string contains "log" or "wood" also counts as
        // a trunk.
        return state.method_26164(class_3481.field_15475) || state.method_26204().method_9539().contains("log") || state.method_26204().method_9539().contains("wood");
    }

    /**
     * Finds the trunk a player should see. Prioritizes the exact log under the
     * crosshair so The Tree can never "snap" to a different neighbouring trunk.
     * Otherwise, scoring keeps all trees within range eligible and favors the
     * ones closer to the player's line of sight.
     */
    public static class_2338 findClosestTree(class_3222 player, class_3218 world, double minDistance, double maxDistance) {
        // The looked-at log gets extra reach. With min 3.5 and max 18, it is accepted at squared
        // horizontal distances from 12.25 up to 576 (24 squared), beyond the scan's 324.
        class_2338 lookedAt = findLookedAtTree(player, world);
        if (lookedAt != null) {
            double distSq = player.method_5649(lookedAt.method_10263() + 0.5, player.method_23318(), lookedAt.method_10260() + 0.5);
            if (distSq >= minDistance * minDistance && distSq <= (maxDistance + 6.0) * (maxDistance + 6.0))
                return normalizeTrunkHeight(world, lookedAt, player.method_24515().method_10264());
        }

        class_2338 pPos = player.method_24515();
        class_243 pLook = player.method_5828(1.0f);
        class_2338 bestPos = null;
        double bestScore = Double.MAX_VALUE;
        int radius = (int) Math.ceil(maxDistance);
        int yRange = 3;

        for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++) {
            double hDistSq = dx * dx + dz * dz;
            // The scan covers a square of side 2 × 18 + 1 but keeps only the ring between the two
            // distances. Because `minDistance` is positive, the zero vector is never normalised.
            if (hDistSq < minDistance * minDistance || hDistSq > maxDistance * maxDistance) continue;
            class_243 toCheck = new class_243(dx, 0.0, dz).method_1029();
            double dot = pLook.field_1352 * toCheck.field_1352 + pLook.field_1350 * toCheck.field_1350;
            // The dot product uses only the look's X and Z, so steep up or down looks shrink it
            // toward 0 and make fewer columns count as behind.
            if (dot < -0.15) continue; // never right behind the player
            for (int dy = -yRange; dy <= yRange; dy++) {
                class_2338 pos = pPos.method_10069(dx, dy, dz); class_2680 state = world.method_8320(pos);
                if (!isLog(state)) continue;
                class_2680 above = world.method_8320(pos.method_10084()); class_2680 below = world.method_8320(pos.method_10074());
                // A lone log-like block does not count: it needs a log above or below, or ground
                // below that passes the surface test.
                if (!(isLog(above) || isLog(below) || below.method_26216(world, pos.method_10074()))) continue;
                // Directions ahead score lower. A log 10 blocks straight ahead (dot 1) scores 100
                // × 0.55 = 55, which beats one 8 blocks to the side (dot 0) at 64.
                double fovBonus = 1.0 - Math.max(0.0, dot) * 0.45;
                double score = hDistSq * fovBonus;
                if (score < bestScore) { bestScore = score; bestPos = pos; }
            }
        }
        if (bestPos != null) return normalizeTrunkHeight(world, bestPos, pPos.method_10264());
        return null;
    }

    private static class_2338 normalizeTrunkHeight(class_3218 world, class_2338 logPos, int playerY) {
        // Prefers the trunk block at the player's own height, then one above it, so the peek
        // appears level with the player. Otherwise the found log is kept.
        class_2338 check = new class_2338(logPos.method_10263(), playerY, logPos.method_10260());
        if (isLog(world.method_8320(check))) return check;
        check = check.method_10084(); if (isLog(world.method_8320(check))) return check;
        return logPos;
    }

    private static class_2338 findCeilingAbove(class_3218 world, class_2338 playerPos) {
        // Checks 2 to 6 blocks above the given position and returns the lowest one passing the
        // surface test. A block directly above head height is never returned.
        for (int dy = 2; dy <= 6; dy++) { class_2338 check = playerPos.method_10086(dy); class_2680 state = world.method_8320(check); if (state.method_26216(world, check)) return check; }
        return null;
    }

    public static class_2338 findLookedAtTree(class_3222 player, class_3218 world) {
        class_243 eye = player.method_33571(); class_243 look = player.method_5828(1.0f); class_243 end = eye.method_1019(look.method_1021(24.0));
        // Casts a 24-block ray from the player's eyes; only a block hit that is log-like returns a
        // position.
        class_3965 hit = world.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        if (hit.method_17783() == class_239.class_240.field_1332) { class_2338 pos = hit.method_17777(); class_2680 state = world.method_8320(pos); if (isLog(state)) return pos; }
        return null;
    }
}
