/*
 * Draws the client-side choke sequence each frame and runs the escape minigame that ends it.
 * render looks for a choking TheChokeEntity near the player, and with none it resets and returns.
 * Otherwise it pins the player's motion, counts fresh Space presses into struggleProgress, and
 * drains that progress by frame time. Once progress reaches 1.0 it sends the break-free packet and
 * skips drawing; below that it layers a darkening tint, pulsing borders, the shaking scream image
 * and the struggle bar. struggleProgress and wasSpacePressed are static and carry across frames,
 * so press detection and decay rely on render running every frame.
 */
package com.bridatix.choke.client.overlay;

import com.bridatix.choke.TheChoke;
import com.bridatix.choke.entity.TheChokeEntity;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;

public class TheChokeOverlay {
    public static final class_2960 SCREAM_TEXTURE = TheChoke.id("textures/entity/scream.png");
    public static final class_2960 STRUGGLE_BG = TheChoke.id("textures/gui/struggle_bar_bg.png");
    public static final class_2960 STRUGGLE_FILL = TheChoke.id("textures/gui/struggle_bar_fill.png");

    /**
     * Escape progress, kept between 0 and just under 1; it is reset to 0 when there is no world,
     * no choker nearby, or an escape completes.
     */
    private static float struggleProgress = 0.0f;
    /**
     * Space key state from the previous frame, so only a new press counts and a held key does not.
     */
    private static boolean wasSpacePressed = false;

    public static void render(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        // Without a player or world there is nothing to choke, so any half-finished struggle is
        // dropped.
        if (client.field_1724 == null || client.field_1687 == null) {
            struggleProgress = 0.0f;
            return;
        }

        // Only entities passing isChoking inside the player's bounding box, grown by 4.5 on every
        // side, count.
        class_238 searchBox = client.field_1724.method_5829().method_1014(4.5);
        List<TheChokeEntity> nearby = client.field_1687.method_8390(TheChokeEntity.class, searchBox, TheChokeEntity::isChoking);

        if (nearby.isEmpty()) {
            struggleProgress = 0.0f;
            // Tracking the key while idle means a Space already held when a choke begins is not
            // counted as a fresh press.
            wasSpacePressed = client.field_1690.field_1903.method_1434();
            return;
        }

        // When several chokers qualify, the first in the list drives all the effect timing.
        TheChokeEntity choker = nearby.get(0);
        int ticks = choker.getChokeTicks();
        // The partial tick is added so the waves below move smoothly between ticks; 20 choke ticks
        // with delta 0.5 give time 20.5.
        float time = ticks + tickDelta;

        // Suffocate and restrict player movement
        client.field_1724.method_18800(0.0, Math.min(client.field_1724.method_18798().field_1351, 0.0), 0.0);

        int screenW = context.method_51421();
        int screenH = context.method_51443();

        // Reaction: smashing Space speeds up escape
        boolean spaceDown = client.field_1690.field_1903.method_1434();

        // Sound on rising edge of space press
        if (spaceDown && !wasSpacePressed) {
            // Each new press adds 0.095, so ignoring decay about 11 presses escape: 10 give 0.95
            // and the 11th gives 1.045. The sound plays once per press.
            struggleProgress += 0.095f;
            client.field_1724.method_5783(class_3417.field_14625, 0.6f, 1.2f);
        }
        // Stored after the check so the next frame compares against this frame's key state.
        wasSpacePressed = spaceDown;

        // Natural recovery/regression over time
        float frameDelta = client.method_1534();
        // Decay is 0.0035 times the client's frame delta and is floored at 0, so idling never
        // makes progress negative.
        struggleProgress = Math.max(0.0f, struggleProgress - (0.0035f * frameDelta));

        // Check escape completion
        if (struggleProgress >= 1.0f) {
            // Progress is zeroed before sending, and the return skips all drawing on the escape
            // frame.
            struggleProgress = 0.0f;
            // The packet carries an empty buffer, so only its id signals the escape.
            ClientPlayNetworking.send(TheChoke.BREAK_FREE_PACKET, PacketByteBufs.create());
            client.field_1724.method_5783(class_3417.field_15016, 1.0f, 1.0f);
            return;
        }

        // Convulsive kicks
        float spasmCycle = (time * 0.9f) % ((float)Math.PI * 2.0f);
        // Sine is clamped to 0..1 and raised to the 5th power, giving sharp kicks near each peak
        // and stillness between. A sine of 0.8 gives about 0.33 * 14 ≈ 4.6, and the peak gives 14.
        // The cycle repeats about every 7 ticks (2π / 0.9).
        float convulsion = (float) Math.pow(class_3532.method_15363(class_3532.method_15374(spasmCycle), 0.0f, 1.0f), 5.0) * 14.0f;

        // Two sine waves per axis at unrelated rates make an irregular tremor of up to ±11.5 px
        // horizontally and ±10 px vertically.
        float tremorX = class_3532.method_15374(time * 36.0f) * 7.5f + class_3532.method_15374(time * 70.0f) * 4.0f;
        float tremorY = class_3532.method_15362(time * 42.0f) * 6.5f + class_3532.method_15362(time * 75.0f) * 3.5f;

        // Jerking reaction on space press
        float spaceJolt = spaceDown ? class_3532.method_15374(time * 55.0f) * 9.0f : 0.0f;

        int shakeX = (int) (tremorX + spaceJolt);
        // Convulsion is subtracted, so each kick lifts the image by up to 14 px.
        int shakeY = (int) (tremorY - convulsion);

        // Dynamic suffocation darkening
        // Darkening is baseline and scales heavy as convulsion increases
        float asphyxiaPulse = class_3532.method_15374(time * 0.55f);
        // Alpha is 175 ± 45 from the slow pulse plus up to 35 from kicks, clamped to 130..245. A
        // pulse of 1 with a full kick sums to 255, which clamps to 245.
        int darkAlpha = (int) class_3532.method_15363(175.0f + (asphyxiaPulse * 45.0f) + (convulsion * 2.5f), 130.0f, 245.0f);
        // The alpha is shifted into the top byte of the ARGB fill, over fixed low RGB bits.
        context.method_25294(0, 0, screenW, screenH, (darkAlpha << 24) | 0xC0101);

        // Heavy cinematic borders dynamically growing on choke kicks
        int borderH = (int) (screenH * (0.070f + Math.abs(asphyxiaPulse) * 0.035f + (convulsion * 0.002f)));
        // Border height is 7% of the screen plus up to 3.5% from the pulse and 2.8% from kicks, so
        // at 480 px high it ranges from 33 to 63 px. The bottom bar mirrors the top.
        context.method_25294(0, 0, screenW, borderH, 0xF2080000);
        context.method_25294(0, screenH - borderH, screenW, screenH, 0xF2080000);

        // Draw convulsing, original jumpscare graphic
        // Gasping factor pulses the image size
        float chokeGasp = class_3532.method_15374(time * 1.5f) * 0.03f + (convulsion * 0.003f);
        // lunge ramps from 0 to 1 over the first 140 choke ticks and then holds, growing the image
        // from 1.30 to 1.52 screen heights before the gasp factor.
        float lunge = class_3532.method_15363(time / 140.0f, 0.0f, 1.0f);
        int sizeH = (int) (screenH * (1.30f + (lunge * 0.22f)) * (1.0f + chokeGasp));
        int sizeW = (int) (sizeH * (604.0f / 598.0f)); // Preserve original aspect ratio
        int posX = (int) (screenW * 0.36f - sizeW * 0.21f) + shakeX;
        // The image is taller than the screen, and its bottom 6% hangs past the lower edge. At 480
        // px high with no lunge or gasp, sizeH is 624, sizeW 630 and posY -107.
        int posY = screenH - sizeH + (int)(sizeH * 0.06f) + shakeY;
        // The whole 604x598 texture is scaled into sizeW by sizeH.
        context.method_25293(SCREAM_TEXTURE, posX, posY, sizeW, sizeH, 0.0f, 0.0f, 604, 598, 604, 598);

        // Struggle Bar rendering
        int struggleW = 140;
        int struggleH = 12;
        // The bar is centered horizontally, and 54 px from the bottom keeps it above the hotbar.
        int struggleX = (screenW - struggleW) / 2;
        int struggleY = screenH - 54; // Position above hotbar HUD

        // Draw prompt label above the struggle bar
        class_2561 promptText = class_2561.method_43470("Нажимайте на пробел, чтобы выбраться");
        int textY = struggleY - 12;
        // The prompt is centered on screenW / 2 in opaque white, 12 px above the bar.
        context.method_27534(client.field_1772, promptText, screenW / 2, textY, 0xFFFFFFFF);

        // Struggle bar background slot
        context.method_25290(STRUGGLE_BG, struggleX, struggleY, 0.0f, 0.0f, struggleW, struggleH, struggleW, struggleH);

        // Progress filler
        int fillW = (int) (struggleW * class_3532.method_15363(struggleProgress, 0.0f, 1.0f));
        // Fill width is the clamped progress times 140. Passing the full 140x12 texture size shows
        // the filler's left part instead of squeezing the whole image, and a zero width draws
        // nothing.
        if (fillW > 0) {
            context.method_25290(STRUGGLE_FILL, struggleX, struggleY, 0.0f, 0.0f, fillW, struggleH, struggleW, struggleH);
        }
    }
}
