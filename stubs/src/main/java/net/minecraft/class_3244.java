// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244), written for this project.
package net.minecraft;

public class class_3244 {
}
