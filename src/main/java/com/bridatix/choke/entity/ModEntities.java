/*
 * Registers two entity types when the class is initialised: the main creature (1.8 wide, 3.85
 * tall) and a smaller peek entity (1.0 by 1.5) in a different spawn group. register() loads the
 * class and then attaches the default attributes.
 */
package com.bridatix.choke.entity;

import com.bridatix.choke.TheChoke;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public class ModEntities {
    public static final class_1299<TheChokeEntity> THE_CHOKE = class_2378.method_10230(
            class_7923.field_41177,
            TheChoke.id("the_choke"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, TheChokeEntity::new)
                    .dimensions(class_4048.method_18385(1.8f, 3.85f))
                    .build());

    public static final class_1299<TheChokePeekEntity> THE_CHOKE_PEEK = class_2378.method_10230(
            class_7923.field_41177,
            TheChoke.id("the_choke_peek"),
            FabricEntityTypeBuilder.create(class_1311.field_17715, TheChokePeekEntity::new)
                    .dimensions(class_4048.method_18385(1.0f, 1.5f))
                    .build());

    public static void register() {
        // Only THE_CHOKE gets default attributes here; THE_CHOKE_PEEK is registered without any.
        FabricDefaultAttributeRegistry.register(THE_CHOKE, TheChokeEntity.createAttributes());
        TheChoke.LOGGER.info("Registered entities for the-choke");
    }
}
