// Stand-in for Minecraft's EntitySpawnS2CPacket (class_2604), written for this project: it
// tells the client of an entity that appears.
package net.minecraft;

public class class_2604 implements class_2596<class_2602> {
    private final String description;

    public class_2604(class_1297 entity) {
        this.description = entity.toString();
    }

    @Override
    public String toString() {
        return description;
    }
}
