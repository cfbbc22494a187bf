// Stand-in for Minecraft's MutableText (class_5250), written for this project.
package net.minecraft;

public class class_5250 extends class_2561 {
    protected class_5250(String string) {
        super(string);
    }
}
