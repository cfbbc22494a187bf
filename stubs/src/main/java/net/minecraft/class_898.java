// Stand-in for Minecraft's EntityRenderDispatcher (class_898), written for this project.
package net.minecraft;

public class class_898 {
    public class_4184 field_4686;

    public class_898(class_4184 camera) {
        this.field_4686 = camera;
    }
}
