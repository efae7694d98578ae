/*
 * Defines a client-bound payload carrying one float darkness under frontline:darkness_sync.
 * FrontlineNetworking registers it, sends it from syncDarkness, and routes it to
 * ClientNetworkHandlers.handleDarknessSync.
 */
package com.example.examplemod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Пакет синхронизации значения «темноты» (darkness) с сервера на клиент.
 */
public record DarknessSyncPayload(float darkness) implements CustomPacketPayload {

    /**
     * Both sides look up the handler by this id, so changing it breaks delivery unless both sides
     * change together.
     */
    public static final Type<DarknessSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("frontline", "darkness_sync"));

    /**
     * The encoded form is just the 4-byte float, and decoding passes it straight to the record
     * constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DarknessSyncPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT,
                    DarknessSyncPayload::darkness,
                    DarknessSyncPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
