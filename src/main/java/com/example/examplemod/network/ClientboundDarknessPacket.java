/*
 * Defines a client-bound payload that carries one float darkness under the id examplemod:darkness.
 * Its handler stores the value in ClientDarknessState.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.ClientDarknessState;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ClientboundDarknessPacket(float darkness) implements CustomPacketPayload {

    public static final Type<ClientboundDarknessPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("examplemod", "darkness"));

    /**
     * The single float is both the whole wire format and the only constructor argument, so
     * encoding writes 4 bytes and decoding rebuilds the record from them.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClientboundDarknessPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, ClientboundDarknessPacket::darkness,
                    ClientboundDarknessPacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ClientboundDarknessPacket packet, IPayloadContext context) {
        // enqueueWork defers the write from the network thread to the client's main thread, which
        // is where the renderer reads the value.
        context.enqueueWork(() ->
                ClientDarknessState.set(packet.darkness())
        );
    }
}
