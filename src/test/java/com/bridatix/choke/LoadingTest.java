/*
 * Boots the mod the way the host does and checks that registration reached every place it must:
 * networking, commands, renderers, the entity and item registries, the item group and the sound
 * assets. Each test builds its own Game, which runs the entrypoints, then looks things up through
 * the registries or runs commands. The last test places a monster from the spawn egg and checks
 * how near the player must be for a choke to start.
 */
package com.bridatix.choke;

import static org.junit.jupiter.api.Assertions.*;

import com.bridatix.choke.entity.ModEntities;
import com.bridatix.choke.entity.TheChokeEntity;
import com.bridatix.choke.item.ModItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1311;
import net.minecraft.class_4048;
import net.minecraft.class_5134;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void startRunsTheMainThenTheClientEntrypoint() throws Exception {
        Game game = new Game();
        // After startup the break-free packet has a server receiver, a command from the tree runs
        // and returns 1, and both entity types have a renderer, so both entrypoints ran.
        assertNotNull(ServerPlayNetworking.getReceiver(TheChoke.BREAK_FREE_PACKET));
        assertEquals(1, game.command("choke cooldown reset"));
        assertNotNull(EntityRendererRegistry.get(ModEntities.THE_CHOKE));
        assertNotNull(EntityRendererRegistry.get(ModEntities.THE_CHOKE_PEEK));
    }

    @Test
    void registrationsReachTheRegistriesTabAndAssets() throws Exception {
        Game game = new Game();
        // Lookups by id return the same instances the mod holds. The monster type's size and spawn
        // group, and a fresh monster's health of 60 and attribute value of 48, come from its
        // registration.
        assertSame(ModEntities.THE_CHOKE, class_7923.field_41177.get(TheChoke.id("the_choke")));
        assertSame(ModEntities.THE_CHOKE_PEEK, class_7923.field_41177.get(TheChoke.id("the_choke_peek")));
        assertEquals(new class_4048(1.8f, 3.85f), ModEntities.THE_CHOKE.getDimensions());
        assertEquals(class_1311.field_6302, ModEntities.THE_CHOKE.getSpawnGroup());
        TheChokeEntity monster = ModEntities.THE_CHOKE.create(game.world);
        assertEquals(60.0f, monster.method_6032());
        assertEquals(48.0, monster.method_5996(class_5134.field_23717).getValue());
        assertSame(ModItems.THE_CHOKE_SPAWN_EGG, class_7923.field_41178.get(TheChoke.id("the_choke_spawn_egg")));
        // Firing the item group event into an empty entries object shows that the mod adds exactly
        // the spawn egg.
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).invoker().modifyEntries(entries);
        assertEquals(List.of(ModItems.THE_CHOKE_SPAWN_EGG), entries.getItems());
        JsonObject sounds = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/the-choke/sounds.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // For each sound id, the registry holds an event, and the first file named in sounds.json,
        // with its "the-choke:" prefix stripped, resolves to an .ogg file under sounds.
        for (String name : List.of("hit_deep", "hit_mid", "hit_high", "ambience")) {
            assertNotNull(class_7923.field_41172.get(TheChoke.id(name)), name);
            String file = sounds.getAsJsonObject(name).getAsJsonArray("sounds").get(0).getAsString().replace("the-choke:", "");
            assertNotNull(getClass().getResource("/assets/the-choke/sounds/" + file + ".ogg"), file);
        }
    }

    @Test
    void spawnEggMonsterChokesAPlayerWithin2point2() throws Exception {
        Game game = new Game();
        // Pitch 60 aims down, so "use" places the egg monster near the player, with default
        // behavior and automatic animation.
        game.run("tp 0.5 64 0.5 0 60");
        game.run("use");
        TheChokeEntity monster = game.monster();
        assertEquals(TheChokeEntity.BEHAVIOR_DEFAULT, monster.getBehaviorMode());
        assertEquals(TheChokeEntity.MODE_AUTO, monster.getAnimMode());
        // Five ticks at the first spot start no choke, while one tick at the closer spot does,
        // matching the 2.2 reach in the test's name.
        game.run("tp 0.5 64 -2 0 0");
        game.ticks(5);
        assertFalse(monster.isChoking());
        game.run("tp 0.5 64 -0.6 0 0");
        game.ticks(1);
        assertTrue(monster.isChoking());
    }
}
