/*
 * Registers a spawn egg for THE_CHOKE with two fixed colour values and adds it to a creative item
 * group. Building the egg reads ModEntities.THE_CHOKE, so loading this class also registers the
 * entity types. register() must be called for the group entry to be added.
 */
package com.bridatix.choke.item;

import com.bridatix.choke.TheChoke;
import com.bridatix.choke.entity.ModEntities;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class ModItems {
    public static final class_1792 THE_CHOKE_SPAWN_EGG = class_2378.method_10230(
            class_7923.field_41178,
            TheChoke.id("the_choke_spawn_egg"),
            new class_1826(ModEntities.THE_CHOKE, 1710618, 9051164, new class_1792.class_1793()));

    public static void register() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205)
                .register(entries -> entries.method_45421(THE_CHOKE_SPAWN_EGG));
        TheChoke.LOGGER.info("Registered items for the-choke");
    }
}
