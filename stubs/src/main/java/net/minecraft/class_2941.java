// Stand-in for Minecraft's TrackedDataHandler (class_2941), written for this project.
package net.minecraft;

public final class class_2941<T> {
}
