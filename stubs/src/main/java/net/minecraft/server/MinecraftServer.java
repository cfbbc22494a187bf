// Stand-in for Minecraft's MinecraftServer, written for this project.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer implements Executor {
    private final List<class_3218> worlds = new ArrayList<>();
    private final class_3324 playerManager = new class_3324(this);
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public void addWorld(class_3218 world) {
        worlds.add(world);
    }

    public Iterable<class_3218> method_3738() {
        return worlds;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    /**
     * Always queues until the next tick, while the game runs a task at once on the server thread.
     */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, ticks every world, then fires END_SERVER_TICK. */
    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        for (class_3218 world : worlds) world.tick();
        // Fabric's START_SERVER_TICK is never fired here, unlike the game.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
