/*
 * Defines the server-to-client vehicle catalog, under frontline:vehicle_shop. The codec writes an
 * entry count and then each entry's id, price and cooldown. Decoding reads them back in the same
 * order into a new list, which FrontlineNetworking hands to
 * ClientNetworkHandlers.handleVehicleShop.
 */
package com.example.examplemod.network;

import com.example.examplemod.vehicle.VehicleCatalog;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Сервер отправляет каталог техники: список (id, price, cooldown) */
public record VehicleShopPayload(List<VehicleCatalog.VehicleEntry> vehicles) implements CustomPacketPayload {

    public static final Type<VehicleShopPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("frontline", "vehicle_shop"));

    public static final StreamCodec<RegistryFriendlyByteBuf, VehicleShopPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, payload) -> {
                        // The VarInt count prefix tells the decoder how many entries follow; an
                        // empty catalog encodes as a single 0 byte.
                        buf.writeVarInt(payload.vehicles.size());
                        for (VehicleCatalog.VehicleEntry e : payload.vehicles) {
                            // The write order is id, price, cooldown, and the decoder must read in
                            // exactly this order. VarInts use 7 bits per byte, so a price of 100
                            // takes 1 byte and 300 takes 2.
                            buf.writeUtf(e.id(), 64);
                            buf.writeVarInt(e.price());
                            buf.writeVarInt(e.cooldownSeconds());
                        }
                    },
                    buf -> {
                        int size = buf.readVarInt();
                        // The decoded count sets the initial capacity, and the loop reads exactly
                        // that many entries.
                        List<VehicleCatalog.VehicleEntry> list = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            // Java evaluates the arguments left to right, so the three reads
                            // happen in the order they were written above.
                            list.add(new VehicleCatalog.VehicleEntry(
                                    buf.readUtf(64), buf.readVarInt(), buf.readVarInt()));
                        }
                        return new VehicleShopPayload(list);
                    }
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
