package com.bridatix.choke;

import com.bridatix.choke.entity.TheChokeEntity;
import com.bridatix.choke.entity.TheChokePeekEntity;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import host.ExampleHost;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_746;

/**
 * The mod booted once per test JVM the way the example host boots it (fabric.mod.json's
 * entrypoints, then the command callback), and a fresh world with one player for each test.
 */
class Game {
    static final class_238 EVERYWHERE = new class_238(-1000, -100, -1000, 1000, 400, 1000);

    final ExampleHost host;
    final class_3218 world;
    final class_746 player;
    /** What the world reported: sounds, entities that appear or go, hits and chat. */
    final List<String> out = new ArrayList<>();

    Game() throws Exception {
        host = new ExampleHost();
        world = host.world;
        player = host.player;
        world.out = out::add;
    }

    /** Runs a command through the dispatcher with the player's command source. */
    int command(String line) throws CommandSyntaxException {
        return host.server.dispatcher.execute(line, new class_2168(player));
    }

    void run(String line) throws Exception {
        host.run(line);
    }

    void ticks(int n) {
        host.ticks(n);
    }

    /** Ticks until the condition holds, at most max ticks; returns the ticks taken, or -1. */
    int tickUntil(BooleanSupplier condition, int max) {
        for (int i = 1; i <= max; i++) {
            host.tick();
            if (condition.getAsBoolean()) return i;
        }
        return -1;
    }

    List<TheChokeEntity> monsters() {
        return world.method_8390(TheChokeEntity.class, EVERYWHERE, e -> true);
    }

    TheChokeEntity monster() {
        List<TheChokeEntity> all = monsters();
        return all.isEmpty() ? null : all.get(0);
    }

    List<TheChokePeekEntity> peeks() {
        return world.method_8390(TheChokePeekEntity.class, EVERYWHERE, e -> true);
    }

    boolean heard(String soundId) {
        return out.stream().anyMatch(line -> line.startsWith("sound " + soundId + " "));
    }

    boolean said(String text) {
        return out.stream().anyMatch(line -> line.startsWith("[chat]") && line.contains(text));
    }

    /** Turns the player to look at a point dy above the entity's feet. */
    void lookAt(class_1297 e, double dy) {
        class_243 to = new class_243(e.method_23317(), e.method_23318() + dy, e.method_23321()).method_1020(player.method_33571());
        player.method_36456((float) Math.toDegrees(Math.atan2(-to.field_1352, to.field_1350)));
        player.setPitch((float) -Math.toDegrees(Math.atan2(to.field_1351, Math.hypot(to.field_1352, to.field_1350))));
    }

    /** Horizontal distance from the player. */
    double flatDistance(class_1297 e) {
        return Math.hypot(e.method_23317() - player.method_23317(), e.method_23321() - player.method_23321());
    }
}
