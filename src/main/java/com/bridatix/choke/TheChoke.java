/*
 * Mod entry point: registers entities, items, sounds and the command, starts the spook director,
 * then listens for the break_free packet from clients. On that packet the handler calls breakFree
 * with the sender on every TheChokeEntity near the player whose isChoking is true. One packet can
 * therefore free the player from several of them at once.
 */
package com.bridatix.choke;

import com.bridatix.choke.command.TheChokeCommand;
import com.bridatix.choke.director.ChokeSpookDirector;
import com.bridatix.choke.director.ModSounds;
import com.bridatix.choke.entity.ModEntities;
import com.bridatix.choke.entity.TheChokeEntity;
import com.bridatix.choke.item.ModItems;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_238;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TheChoke implements ModInitializer {
    public static final String MOD_ID = "the-choke";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static final class_2960 BREAK_FREE_PACKET = id("break_free");

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing The Choke mod...");
        ModEntities.register();
        ModItems.register();
        ModSounds.register();
        TheChokeCommand.register();
        ChokeSpookDirector.init();
        ServerPlayNetworking.registerGlobalReceiver(BREAK_FREE_PACKET, (server, player, handler, buf, responseSender) -> {
            // Fabric runs play receivers off the main server thread, so the world lookup and
            // breakFree calls are queued through server.execute.
            server.execute(() -> {
                // The search box is the player's box grown by 6.0, so only nearby chokers are
                // affected.
                class_238 searchBox = player.method_5829().method_1014(6.0);
                List<TheChokeEntity> chokers = player.method_37908().method_8390(TheChokeEntity.class, searchBox,
                        TheChokeEntity::isChoking);
                for (TheChokeEntity choker : chokers) {
                    choker.breakFree(player);
                }
            });
        });
        LOGGER.info("The Choke initialized successfully!");
    }

    /**
     * For example, id("break_free") gives namespace the-choke and path break_free.
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }
}
