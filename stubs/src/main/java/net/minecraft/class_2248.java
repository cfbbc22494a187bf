// Stand-in for Minecraft's Block (class_2248), written for this project. The blocks the host's
// world is built of stand here too.
package net.minecraft;

import java.util.Set;

public class class_2248 {
    public static final class_2248 AIR = new class_2248("air", false, false);
    public static final class_2248 GRASS_BLOCK = new class_2248("grass_block", true, true, class_3481.field_29822);
    public static final class_2248 DIRT = new class_2248("dirt", true, true, class_3481.field_29822);
    public static final class_2248 STONE = new class_2248("stone", true, true);
    public static final class_2248 OAK_LOG = new class_2248("oak_log", true, true, class_3481.field_15475);
    public static final class_2248 OAK_LEAVES = new class_2248("oak_leaves", false, true, class_3481.field_15503);
    public static final class_2248 OAK_PLANKS = new class_2248("oak_planks", true, true);

    private final String name;
    final boolean opaque;
    final boolean solid;
    final Set<class_6862<class_2248>> tags;
    private final class_2680 defaultState = new class_2680(this);

    @SafeVarargs
    public class_2248(String name, boolean opaque, boolean solid, class_6862<class_2248>... tags) {
        this.name = name;
        this.opaque = opaque;
        this.solid = solid;
        // Tags are fixed here; the game loads block tags from data packs.
        this.tags = Set.of(tags);
    }

    public String method_9539() {
        return "block.minecraft." + name;
    }

    public class_2680 getDefaultState() {
        return defaultState;
    }
}
