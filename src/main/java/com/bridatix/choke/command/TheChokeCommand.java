/*
 * Registers the /choke command tree, which needs permission level 2, and routes each branch to
 * ChokeSpookDirector or to TheChokeEntity instances near the source. register hooks the Fabric
 * command callback, and registerCommands builds literals for animation and behavior modes, stalker
 * spawns, phantom and day-weighted spawns, peeks, day control and cooldowns. Handlers that act on
 * a player return 0 when the source has none. Elsewhere the return is the affected count, the day,
 * or remaining ticks. Mode changes reach every choke in a fixed box around the source position.
 */
package com.bridatix.choke.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.bridatix.choke.TheChoke;
import com.bridatix.choke.director.ChokeSpookDirector;
import com.bridatix.choke.entity.TheChokeEntity;
import com.bridatix.choke.entity.TheChokePeekEntity;

import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TheChokeCommand {

    public static void register() {
        // The tree is built inside the callback, so each dispatcher the callback hands over
        // receives it.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommands(dispatcher);
        });
        TheChoke.LOGGER.info("Registered /choke commands for the-choke");
    }

    private static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        // The permission check covers every branch below. The final top-level "choke" literal does
        // the same as "anim choke".
        dispatcher.register(class_2170.method_9247("choke")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("anim")
                        .then(class_2170.method_9247("idle").executes(ctx -> setAnim(ctx.getSource(), TheChokeEntity.MODE_IDLE)))
                        .then(class_2170.method_9247("walk").executes(ctx -> setAnim(ctx.getSource(), TheChokeEntity.MODE_WALK)))
                        .then(class_2170.method_9247("run").executes(ctx -> setAnim(ctx.getSource(), TheChokeEntity.MODE_RUN)))
                        .then(class_2170.method_9247("choke").executes(ctx -> setAnim(ctx.getSource(), TheChokeEntity.MODE_CHOKE)))
                        .then(class_2170.method_9247("stalk").executes(ctx -> setAnim(ctx.getSource(), TheChokeEntity.MODE_STALK)))
                        .then(class_2170.method_9247("auto").executes(ctx -> setAnim(ctx.getSource(), TheChokeEntity.MODE_AUTO)))
                )
                .then(class_2170.method_9247("behavior")
                        .then(class_2170.method_9247("watcher").executes(ctx -> setBehavior(ctx.getSource(), TheChokeEntity.BEHAVIOR_WATCHER)))
                        .then(class_2170.method_9247("behind").executes(ctx -> setBehavior(ctx.getSource(), TheChokeEntity.BEHAVIOR_BLIND_SPOT)))
                        .then(class_2170.method_9247("creeper").executes(ctx -> setBehavior(ctx.getSource(), TheChokeEntity.BEHAVIOR_CREEPER)))
                        .then(class_2170.method_9247("hunter").executes(ctx -> setBehavior(ctx.getSource(), TheChokeEntity.BEHAVIOR_HUNTER)))
                        .then(class_2170.method_9247("default").executes(ctx -> setBehavior(ctx.getSource(), TheChokeEntity.BEHAVIOR_DEFAULT)))
                )
                .then(class_2170.method_9247("spawn")
                        .then(class_2170.method_9247("watcher").executes(ctx -> spawnStalker(ctx.getSource(), TheChokeEntity.BEHAVIOR_WATCHER)))
                        .then(class_2170.method_9247("behind").executes(ctx -> spawnStalker(ctx.getSource(), TheChokeEntity.BEHAVIOR_BLIND_SPOT)))
                        .then(class_2170.method_9247("creeper").executes(ctx -> spawnStalker(ctx.getSource(), TheChokeEntity.BEHAVIOR_CREEPER)))
                        .then(class_2170.method_9247("hunter").executes(ctx -> spawnStalker(ctx.getSource(), TheChokeEntity.BEHAVIOR_HUNTER)))
                )
                .then(class_2170.method_9247("phantom").executes(ctx -> {
                    // A source without a player gets 0 and no message.
                    class_3222 p = ctx.getSource().method_44023();
                    if (p == null) return 0;
                    ChokeSpookDirector.phantomEvent(ctx.getSource().method_9225(), p);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("§a[The Choke] Phantom sound event"), false);
                    return 1;
                }))
                .then(class_2170.method_9247("auto").executes(ctx -> {
                    class_3222 p = ctx.getSource().method_44023();
                    if (p == null) return 0;
                    // The spawn is weighted by the current world day from getMinecraftDay. A false
                    // result is reported as no safe spot and returns 0.
                    boolean ok = ChokeSpookDirector.spawnByDay(ctx.getSource().method_9225(), p, ChokeSpookDirector.getMinecraftDay(ctx.getSource().method_9225()));
                    ctx.getSource().method_9226(() -> class_2561.method_43470(ok ? "§a[The Choke] Spawned by day weights" : "§c[The Choke] No safe spot"), false);
                    return ok ? 1 : 0;
                }))
                .then(class_2170.method_9247("peek")
                        .then(class_2170.method_9247("tree").executes(ctx -> triggerTreePeek(ctx.getSource())))
                        .then(class_2170.method_9247("ceiling").executes(ctx -> triggerCeilingPeek(ctx.getSource())))
                )
                .then(class_2170.method_9247("day")
                        .then(class_2170.method_9247("get").executes(ctx -> getDay(ctx.getSource())))
                        .then(class_2170.method_9247("set")
                                .then(class_2170.method_9244("day", IntegerArgumentType.integer(1))
                                        .executes(ctx -> setDay(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "day")))
                                )
                        )
                )
                .then(class_2170.method_9247("cooldown")
                        .then(class_2170.method_9247("get").executes(ctx -> getCooldown(ctx.getSource())))
                        .then(class_2170.method_9247("reset").executes(ctx -> resetCooldown(ctx.getSource())))
                )
                .then(class_2170.method_9247("choke").executes(ctx -> setAnim(ctx.getSource(), TheChokeEntity.MODE_CHOKE)))
        );
    }

    /**
     * Applies the mode to every choke from getNearbyChokes and returns how many changed. With none
     * in range it still sends the green message, with a count of 0.
     */
    private static int setAnim(class_2168 source, int mode) {
        List<TheChokeEntity> entities = getNearbyChokes(source);
        for (TheChokeEntity entity : entities) {
            entity.setAnimMode(mode);
        }
        source.method_9226(() -> class_2561.method_43470("§a[The Choke] Set anim mode " + mode + " for " + entities.size() + " entities"), false);
        return entities.size();
    }

    /**
     * Same pattern as setAnim, applied to behavior mode instead of animation mode.
     */
    private static int setBehavior(class_2168 source, int behavior) {
        List<TheChokeEntity> entities = getNearbyChokes(source);
        for (TheChokeEntity entity : entities) {
            entity.setBehaviorMode(behavior);
        }
        source.method_9226(() -> class_2561.method_43470("§a[The Choke] Set behavior mode " + behavior + " for " + entities.size() + " entities"), false);
        return entities.size();
    }

    /**
     * Spawns one stalker of the given behavior through the matching ChokeSpookDirector method. Any
     * false result is reported as a missing safe ground position.
     */
    private static int spawnStalker(class_2168 source, int behavior) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("§c[The Choke] Command must be executed by a player"), false);
            return 0;
        }

        boolean success = false;
        String name = "";
        switch (behavior) {
            case TheChokeEntity.BEHAVIOR_WATCHER -> { name = "Watcher (Days 1-2)"; success = ChokeSpookDirector.spawnWatcher(source.method_9225(), player); }
            case TheChokeEntity.BEHAVIOR_BLIND_SPOT -> { name = "Blind Spot (Days 3-5)"; success = ChokeSpookDirector.spawnBlindSpot(source.method_9225(), player); }
            case TheChokeEntity.BEHAVIOR_CREEPER -> { name = "Creeper (Days 3-5)"; success = ChokeSpookDirector.spawnCreeper(source.method_9225(), player); }
            case TheChokeEntity.BEHAVIOR_HUNTER -> { name = "Hunter (Days 6+)"; success = ChokeSpookDirector.spawnHunter(source.method_9225(), player); }
            // Reached only for a value other than the four constants above, which are all the tree
            // passes; success stays false.
            default -> { success = false; }
        }

        if (success) {
            // name is reassigned inside the switch, so a final copy is made for the lambda.
            String finalName = name;
            source.method_9226(() -> class_2561.method_43470("§a[The Choke] Spawned " + finalName + " for " + player.method_5477().getString()), false);
            return 1;
        } else {
            source.method_9226(() -> class_2561.method_43470("§c[The Choke] Failed to find a safe ground position to spawn"), false);
            return 0;
        }
    }

    /**
     * Phase text follows the day thresholds: up to 2, then 3 to 5, then 6 and later, so day 5
     * reads "Days 3-5". The day is returned cast to int.
     */
    private static int getDay(class_2168 source) {
        long day = ChokeSpookDirector.getMinecraftDay(source.method_9225());
        long timeOfDay = source.method_9225().method_8532();
        String phase;
        if (day <= 2) {
            phase = "Days 1-2 (Passive Stalking / Watcher)";
        } else if (day <= 5) {
            phase = "Days 3-5 (Psychological Pressure)";
        } else {
            phase = "Days 6-10+ (Aggressive Hunt)";
        }
        source.method_9226(() -> class_2561.method_43470("§e[The Choke] World Day: " + day + " (ticks: " + timeOfDay + ") | Phase: " + phase), false);
        return (int) day;
    }

    private static int setDay(class_2168 source, int targetDay) {
        // Day N starts at (N - 1) * 24000 ticks plus 1000, so day 3 gives 49000. The 24000L
        // literal makes the product a long. IntegerArgumentType.integer(1) keeps the day at 1 or
        // more.
        long ticks = (targetDay - 1) * 24000L + 1000L;
        source.method_9225().method_29199(ticks);

        // Reset all player cooldowns
        if (source.method_9211() != null) {
            // Every online player's cooldowns are cleared along with the time change, guarded by
            // the server being present.
            for (class_3222 p : source.method_9211().method_3760().method_14571()) {
                ChokeSpookDirector.resetCooldowns(p.method_5667());
            }
        }

        // The true flag also broadcasts this message to other operators.
        source.method_9226(() -> class_2561.method_43470("§a[The Choke] World time set to Day " + targetDay + " (ticks: " + ticks + ") - Cooldowns reset"), true);
        return targetDay;
    }

    private static int getCooldown(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) return 0;

        long currentWorldTime = source.method_9225().method_8532();
        long escapeUntil = ChokeSpookDirector.getEscapeCooldown(player.method_5667());
        // escapeUntil is an absolute world time, so the remainder clamps to 0 once it has passed.
        // 36000 remaining ticks show as 1.50 days.
        long remainingTicks = Math.max(0L, escapeUntil - currentWorldTime);
        
        int stalkerCd = ChokeSpookDirector.getStalkerCooldown(player.method_5667());
        
        double daysRemaining = remainingTicks / 24000.0;
        source.method_9226(() -> class_2561.method_43470("§e[The Choke] Escape cooldown: " + remainingTicks + " ticks (~" + String.format("%.2f", daysRemaining) + " days) | Stalker cooldown: " + stalkerCd + " ticks"), false);
        
        return (int) remainingTicks;
    }

    private static int resetCooldown(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) return 0;

        ChokeSpookDirector.resetCooldowns(player.method_5667());
        source.method_9226(() -> class_2561.method_43470("§a[The Choke] Reset all cooldowns for " + player.method_5477().getString()), false);
        return 1;
    }

    private static int triggerTreePeek(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) return 0;

        // Every peek entity within 24 blocks of the player is discarded first, so a new trigger
        // replaces earlier peeks instead of stacking them.
        List<TheChokePeekEntity> existing = source.method_9225().method_8390(
                TheChokePeekEntity.class, player.method_5829().method_1014(24.0), e -> true);
        for (TheChokePeekEntity old : existing) {
            old.method_31472();
        }

        class_2338 treePos = ChokeSpookDirector.findClosestTree(player, source.method_9225(), 2.0, 24.0);
        // With no tree found, the peek goes 5 blocks along the look vector from the eye position.
        if (treePos == null) {
            // Fallback: spawn 5 blocks in front of the player's eyes
            class_243 look = player.method_5828(1.0f);
            class_243 target = player.method_33571().method_1019(look.method_1021(5.0));
            // Math.floor runs before the cast so negative coordinates round down: -0.5 becomes -1,
            // where a plain cast would give 0.
            treePos = new class_2338((int) Math.floor(target.field_1352), (int) Math.floor(target.field_1351), (int) Math.floor(target.field_1350));
        }

        ChokeSpookDirector.spawnTreePeek(source.method_9225(), treePos, player);
        source.method_9226(() -> class_2561.method_43470("§a[The Choke] Triggered Tree Peek"), false);
        return 1;
    }

    private static int triggerCeilingPeek(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) return 0;

        // Peeks within 24 blocks are cleared the same way as for the tree peek.
        List<TheChokePeekEntity> existing = source.method_9225().method_8390(
                TheChokePeekEntity.class, player.method_5829().method_1014(24.0), e -> true);
        for (TheChokePeekEntity old : existing) {
            old.method_31472();
        }

        // The ceiling peek's position is left to spawnCeilingPeek, with the flag passed as false.
        ChokeSpookDirector.spawnCeilingPeek(source.method_9225(), player, false);
        source.method_9226(() -> class_2561.method_43470("§a[The Choke] Triggered Ceiling Peek"), false);
        return 1;
    }

    private static List<TheChokeEntity> getNearbyChokes(class_2168 source) {
        // The source position may belong to a console or command block, not only a player.
        class_243 pos = source.method_9222();
        // The box spans 96 blocks each way horizontally and 64 vertically, and the e -> true
        // filter accepts every choke inside it.
        class_238 box = new class_238(
                pos.field_1352 - 96, pos.field_1351 - 64, pos.field_1350 - 96,
                pos.field_1352 + 96, pos.field_1351 + 64, pos.field_1350 + 96
        );
        return source.method_9225().method_8390(TheChokeEntity.class, box, e -> true);
    }
}
