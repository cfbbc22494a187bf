// Stand-in for Fabric API's ClientPlayNetworking, written for this project: the packet goes
// straight to the integrated server's receiver for its channel.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3244;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    public static void send(class_2960 channel, class_2540 buf) {
        class_310 client = class_310.method_1551();
        ServerPlayNetworking.PlayChannelHandler receiver = ServerPlayNetworking.getReceiver(channel);
        if (receiver != null) receiver.receive(client.server, client.field_1724, new class_3244(), buf, new PacketSender() {});
    }
}
