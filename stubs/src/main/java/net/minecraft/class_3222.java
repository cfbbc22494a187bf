// Stand-in for Minecraft's ServerPlayerEntity (class_3222), written for this project.
package net.minecraft;

public class class_3222 extends class_1657 {
    /** "survival", "creative" or "spectator". */
    public String gameMode = "survival";
    /** The operator level the server grants: 0 for an ordinary player, up to 4. */
    public int permissionLevel;

    public class_3222(class_3218 world, String name) {
        super(world, name);
    }

    @Override
    public boolean method_7337() {
        return gameMode.equals("creative");
    }

    @Override
    public boolean method_7325() {
        return gameMode.equals("spectator");
    }

    public void sendMessage(class_2561 message) {
        method_37908().out.accept("[chat] " + message.getString());
    }
}
