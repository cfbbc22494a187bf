// Stand-in for Minecraft's RenderLayer (class_1921), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1921 {
    // One layer per texture, as the game keeps them, so a missing asset is reported once.
    private static final Map<class_2960, class_1921> ENTITY_CUTOUT_NO_CULL = new HashMap<>();
    private final class_2960 texture;

    private class_1921(class_2960 texture) {
        this.texture = texture;
        texture.checkAsset(texture.method_12832());
    }

    public static synchronized class_1921 method_23578(class_2960 texture) {
        return ENTITY_CUTOUT_NO_CULL.computeIfAbsent(texture, class_1921::new);
    }

    public class_2960 getTexture() {
        return texture;
    }

    @Override
    public String toString() {
        return "entity_cutout_no_cull " + texture;
    }
}
