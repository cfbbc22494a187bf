// Stand-in for Minecraft's ServerCommandSource (class_2168), written for this project: a
// player's source.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final class_3222 player;

    public class_2168(class_3222 player) {
        this.player = player;
    }

    public MinecraftServer method_9211() {
        return method_9225().getServer();
    }

    public class_243 method_9222() {
        return player.method_19538();
    }

    public class_3218 method_9225() {
        return (class_3218) player.method_37908();
    }

    public class_3222 method_44023() {
        return player;
    }

    public boolean method_9259(int level) {
        return player.permissionLevel >= level;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // The broadcast flag is ignored; the game also relays feedback to operators.
        player.sendMessage(feedback.get());
    }
}
