// Stand-in for Minecraft's ActionResult (class_1269), written for this project.
package net.minecraft;

public enum class_1269 {
    field_5812,
    PASS
}
