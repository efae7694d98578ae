// Stand-in for NeoForge's PacketDistributor: every payload goes through its registered codec to its handler; a type that
// nobody registered for that direction fails. Payloads to a player are kept by that player; only the integrated client's
// player runs the client handlers.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        send(player, payload, true);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        send(Minecraft.getInstance().player, payload, false);
    }

    private static void send(ServerPlayer player, CustomPacketPayload payload, boolean toClient) {
        PayloadRegistrar.Registration registration = PayloadRegistrar.REGISTERED.get(payload.type().id());
        if (registration == null || registration.toClient() != toClient) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered to be sent to the "
                    + (toClient ? "client" : "server"));
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        CustomPacketPayload received = registration.codec().decode(buf);
        if (toClient) {
            player.receive(received);
            if (player != Minecraft.getInstance().player) return;
        }
        registration.handler().handle(received, () -> player);
    }
}
