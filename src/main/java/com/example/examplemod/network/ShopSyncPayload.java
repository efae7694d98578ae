/*
 * Sends the shop list to a client with a hand-written codec: a count, then each entry's stack and
 * price. The client rebuilds the entries in the same order, which keeps the indices that
 * BuyItemPayload sends pointing at the same items.
 */
package com.example.examplemod.network;

import com.example.examplemod.ShopSavedData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Сервер отправляет товары магазина: список (предмет, цена) */
public record ShopSyncPayload(List<ShopSavedData.ShopEntry> items) implements CustomPacketPayload {

    public static final Type<ShopSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("frontline", "shop_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ShopSyncPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, payload) -> {
                        // The count goes first so the decoder knows how many pairs to read.
                        buf.writeVarInt(payload.items.size());
                        for (ShopSavedData.ShopEntry e : payload.items) {
                            // The optional codec also accepts empty stacks.
                            ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, e.stack());
                            buf.writeVarInt(e.price());
                        }
                    },
                    buf -> {
                        int size = buf.readVarInt();
                        List<ShopSavedData.ShopEntry> list = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            // Java evaluates arguments left to right, so the stack is read before
                            // the price, matching the write order.
                            list.add(new ShopSavedData.ShopEntry(ItemStack.OPTIONAL_STREAM_CODEC.decode(buf), buf.readVarInt()));
                        }
                        return new ShopSyncPayload(list);
                    }
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
