// Stand-in for Minecraft's TextRenderer (class_327), written for this project.
package net.minecraft;

public class class_327 {
}
