// Stand-in for Minecraft's PacketByteBuf (class_2540), written for this project: an empty buffer.
package net.minecraft;

public class class_2540 {
}
