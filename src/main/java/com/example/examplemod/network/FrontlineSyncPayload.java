/*
 * Carries the saved frontline tag to the client, which the client test shows being kept unchanged
 * in ClientFrontlineData.
 */
package com.example.examplemod.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Сервер отправляет клиенту все данные фронта (FrontlineSavedData в сохранённом виде).
 */
public record FrontlineSyncPayload(CompoundTag data) implements CustomPacketPayload {

    public static final Type<FrontlineSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("frontline", "frontline_sync"));

    /**
     * The tag travels as one NBT compound, so its size grows with every claimed chunk, team and
     * point of interest.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FrontlineSyncPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.COMPOUND_TAG,
                    FrontlineSyncPayload::data,
                    FrontlineSyncPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
