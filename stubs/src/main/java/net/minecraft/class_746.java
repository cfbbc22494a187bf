// Stand-in for Minecraft's ClientPlayerEntity (class_746), written for this project. In this
// one-process host the client's player is the server's player, so it extends class_3222.
package net.minecraft;

public class class_746 extends class_3222 {
    public class_746(class_3218 world, String name) {
        super(world, name);
    }
}
