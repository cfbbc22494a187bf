// Stand-in for Minecraft's Hand (class_1268), written for this project.
package net.minecraft;

public enum class_1268 {
    MAIN_HAND
}
