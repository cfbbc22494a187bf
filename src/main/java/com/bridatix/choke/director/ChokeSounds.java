/*
 * Plays layered sound cues at a point in a server world, and finds a point behind a player where a
 * cue can be placed. Each public cue sends one or more custom or built-in sounds through the
 * private helper, at fixed volumes and mostly lowered pitches. Custom sounds come from ModSounds,
 * so that class must already be initialised.
 */
package com.bridatix.choke.director;

import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class ChokeSounds {
    private ChokeSounds() {}

    /**
     * Every cue goes through here, so all of them share the same sound category and pass null as
     * the first argument of the play call.
     */
    private static void at(class_3218 world, class_243 pos, class_3414 sound, float vol, float pitch) {
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, sound, class_3419.field_15251, vol, pitch);
    }

    /**
     * The five sounds all play in the same tick, so they are heard as a single layered hit.
     */
    public static void stinger(class_3218 world, class_243 pos) {
        at(world, pos, ModSounds.HIT_DEEP, 2.5f, 1.0f);
        at(world, pos, ModSounds.HIT_HIGH, 1.6f, 0.9f);
        at(world, pos, class_3417.field_14713, 2.0f, 0.5f);
        at(world, pos, class_3417.field_14958, 1.6f, 0.4f);
        at(world, pos, class_3417.field_38075, 1.2f, 0.6f);
    }

    public static void heartbeat(class_3218 world, class_243 pos, float vol) {
        at(world, pos, class_3417.field_38068, vol, 0.9f);
    }

    public static void breath(class_3218 world, class_243 pos) {
        at(world, pos, ModSounds.AMBIENCE, 1.2f, 0.6f);
        at(world, pos, class_3417.field_38076, 1.5f, 0.55f);
        at(world, pos, class_3417.field_14967, 0.5f, 0.5f);
    }

    public static void footstep(class_3218 world, class_243 pos) {
        at(world, pos, class_3417.field_38077, 1.4f, 0.6f);
    }

    public static void knock(class_3218 world, class_243 pos) {
        at(world, pos, class_3417.field_14562, 1.3f, 0.6f);
    }

    public static void distantScream(class_3218 world, class_243 pos) {
        at(world, pos, class_3417.field_14958, 2.5f, 0.35f);
        at(world, pos, ModSounds.HIT_MID, 2.0f, 0.8f);
        at(world, pos, ModSounds.AMBIENCE, 3.0f, 0.8f);
    }

    public static void drone(class_3218 world, class_243 pos) {
        // Math.random() is in [0, 1), so the pitch falls in [0.7, 1.0) and repeated drones vary
        // slightly.
        at(world, pos, ModSounds.AMBIENCE, 2.0f, 0.7f + (float) Math.random() * 0.3f);
    }

    public static void creak(class_3218 world, class_243 pos) {
        at(world, pos, class_3417.field_14664, 1.5f, 0.5f);
        at(world, pos, class_3417.field_14982, 1.0f, 0.5f);
    }

    public static void relieved(class_3218 world, class_243 pos) {
        at(world, pos, class_3417.field_14608, 1.6f, 0.45f);
    }

    // Point dist blocks behind the direction the player is facing, at the player's height
    public static class_243 behind(class_1657 player, double dist) {
        // Worked example: a yaw of 0 and a dist of 3 give (x, y, z - 3); a yaw of 90 gives (x + 3,
        // y, z).
        double rad = Math.toRadians(player.method_36454());
        return new class_243(
            player.method_23317() + Math.sin(rad) * dist,
            player.method_23318(),
            player.method_23321() - Math.cos(rad) * dist
        );
    }
}
