/*
 * A single coin balance sent from server to client.
 */
package com.example.examplemod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Баланс монет игрока, с сервера на клиент.
 */
public record MoneySyncPayload(int money) implements CustomPacketPayload {

    public static final Type<MoneySyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("frontline", "money_sync"));

    /**
     * One varint mapped to and from the record's only component, the same layout as
     * BuyItemPayload.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MoneySyncPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT,
                    MoneySyncPayload::money,
                    MoneySyncPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
