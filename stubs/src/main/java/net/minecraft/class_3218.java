// Stand-in for Minecraft's ServerWorld (class_3218), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        this.server = server;
        server.addWorld(this);
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public boolean method_8608() {
        return false;
    }

    public void method_29199(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    @Override
    public List<class_3222> method_18456() {
        return method_8390(class_3222.class, EVERYWHERE, p -> true);
    }

    /** Adds the entity and tells the client of it through its spawn packet. */
    @Override
    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        out.accept("+ " + entity.method_18002());
        return true;
    }

    /** Advances the time, ticks every entity, then lets the removed ones go. */
    public void tick() {
        timeOfDay++;
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) entity.method_5773();
        }
        entities.removeIf(entity -> {
            if (entity.isRemoved()) out.accept("- " + entity);
            return entity.isRemoved();
        });
    }
}
