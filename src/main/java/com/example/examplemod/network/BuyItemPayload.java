/*
 * Client-to-server purchase request carrying only the position of the chosen entry in the shop
 * list.
 */
package com.example.examplemod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Клиент покупает товар магазина по его индексу в списке.
 */
public record BuyItemPayload(int itemIndex) implements CustomPacketPayload {

    /**
     * The id frontline:buy_item names this payload on the network, so the handler must be
     * registered under the same id.
     */
    public static final Type<BuyItemPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("frontline", "buy_item"));

    /**
     * One varint, compact for small indices; the server resolves it against its own list.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BuyItemPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT,
                    BuyItemPayload::itemIndex,
                    BuyItemPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
