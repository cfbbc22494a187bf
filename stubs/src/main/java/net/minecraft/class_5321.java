// Stand-in for Minecraft's RegistryKey (class_5321), written for this project.
package net.minecraft;

public record class_5321<T>(class_2960 id) {
}
