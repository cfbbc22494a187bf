// Stand-in for Minecraft's DrawContext (class_332), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each call as a line of text in drawn instead of rendering as the game's DrawContext
 * does, and texture calls ignore their UV and texture-size arguments.
 */
public class class_332 {
    public final List<String> drawn = new ArrayList<>();
    private final int width;
    private final int height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add("fill " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + hex(color));
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawTexture(texture, x, y, width, height);
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        drawTexture(texture, x, y, width, height);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        drawn.add("text \"" + text.getString() + "\" centered at " + centerX + " " + y + " " + hex(color));
    }

    private void drawTexture(class_2960 texture, int x, int y, int width, int height) {
        texture.checkAsset(texture.method_12832());
        drawn.add("texture " + texture + " at " + x + " " + y + " size " + width + "x" + height);
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
