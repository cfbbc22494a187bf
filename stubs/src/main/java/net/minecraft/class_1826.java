// Stand-in for Minecraft's SpawnEggItem (class_1826), written for this project.
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1793 settings) {
        super(settings);
        this.type = type;
    }

    /** Used on a block: spawns the egg's entity on top of it, facing the player. */
    public class_1297 useOnBlock(class_3218 world, class_2338 pos, class_1657 user) {
        class_1297 entity = type.create(world);
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, user.method_36454() + 180.0f, 0.0f);
        world.method_8649(entity);
        return entity;
    }
}
