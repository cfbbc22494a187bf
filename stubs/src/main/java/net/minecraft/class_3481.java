// Stand-in for Minecraft's BlockTags (class_3481), written for this project.
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_15465 = of("stone_bricks");
    public static final class_6862<class_2248> field_15475 = of("logs");
    public static final class_6862<class_2248> field_15503 = of("leaves");
    public static final class_6862<class_2248> field_29822 = of("dirt");

    private class_3481() {}

    private static class_6862<class_2248> of(String name) {
        // Unlike the game's tag keys, these hold only the id and no block registry key.
        return new class_6862<>(new class_2960("minecraft", name));
    }
}
