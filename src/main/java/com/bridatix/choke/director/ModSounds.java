/*
 * Registers four custom sound events when the class is first initialised; register() only logs,
 * but calling it makes Java run the static initialisers.
 */
package com.bridatix.choke.director;

import com.bridatix.choke.TheChoke;

import net.minecraft.class_2378;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ModSounds {
    public static final class_3414 HIT_DEEP = reg("hit_deep");
    public static final class_3414 HIT_MID = reg("hit_mid");
    public static final class_3414 HIT_HIGH = reg("hit_high");
    public static final class_3414 AMBIENCE = reg("ambience");

    private static class_3414 reg(String name) {
        // The same id is used both as the registry key and as the sound event's own id.
        return class_2378.method_10230(
            class_7923.field_41172,
            TheChoke.id(name),
            class_3414.method_47908(TheChoke.id(name))
        );
    }

    public static void register() {
        TheChoke.LOGGER.info("Registered sounds for the-choke");
    }
}
