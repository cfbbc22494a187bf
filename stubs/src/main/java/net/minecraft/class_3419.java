// Stand-in for Minecraft's SoundCategory (class_3419), written for this project.
package net.minecraft;

public enum class_3419 {
    field_15248("players"),
    field_15251("hostile"),
    NEUTRAL("neutral");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
