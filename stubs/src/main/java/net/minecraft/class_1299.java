// Stand-in for Minecraft's EntityType (class_1299), written for this project.
package net.minecraft;

public class class_1299<T extends class_1297> {
    /**
     * Its factory is null, so create throws NullPointerException, while Minecraft's player type
     * gives null.
     */
    public static final class_1299<class_1657> PLAYER = class_2378.method_10230(class_7923.field_41177,
            new class_2960("minecraft", "player"), new class_1299<>(null, class_1311.field_17715, class_4048.method_18385(0.6f, 1.8f)));

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
    }

    public T create(class_1937 world) {
        return factory.create(this, world);
    }

    public class_1311 getSpawnGroup() {
        return spawnGroup;
    }

    public class_4048 getDimensions() {
        return dimensions;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.getId(this));
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
