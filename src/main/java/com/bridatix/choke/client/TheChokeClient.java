/*
 * Client start-up code: binds a renderer to each of the two entity types from ModEntities and
 * hooks the overlay into HUD rendering. The renderers supply the look of each entity, and the
 * overlay is drawn on top of the screen every frame.
 */
package com.bridatix.choke.client;

import com.bridatix.choke.client.overlay.TheChokeOverlay;
import com.bridatix.choke.client.renderer.TheChokePeekRenderer;
import com.bridatix.choke.client.renderer.TheChokeRenderer;
import com.bridatix.choke.entity.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class TheChokeClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Each renderer factory is passed as a constructor reference and called for its entity
        // type.
        EntityRendererRegistry.register(ModEntities.THE_CHOKE, TheChokeRenderer::new);
        EntityRendererRegistry.register(ModEntities.THE_CHOKE_PEEK, TheChokePeekRenderer::new);
        // The overlay is drawn through the HUD callback.
        HudRenderCallback.EVENT.register(TheChokeOverlay::render);
    }
}
