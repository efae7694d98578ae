/*
 * Server-to-client message with the minimap's corner block and size, which the client test reads
 * back from ClientFrontlineData.
 */
package com.example.examplemod.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Угол и размер области миникарты.
 */
public record FrontlineMinimapSyncPayload(BlockPos corner, int size) implements CustomPacketPayload {

    public static final Type<FrontlineMinimapSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("frontline", "minimap_sync"));

    /**
     * Encoding writes the corner then the size, and decoding reads them in that order into the
     * constructor; the client test round-trips (-32, 0, 48) and 256.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FrontlineMinimapSyncPayload> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC,
                    FrontlineMinimapSyncPayload::corner,
                    ByteBufCodecs.VAR_INT,
                    FrontlineMinimapSyncPayload::size,
                    FrontlineMinimapSyncPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
