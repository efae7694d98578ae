/*
 * Defines a client-to-server request naming a vehicle by id, under frontline:vehicle_purchase. The
 * codec writes and reads the id as a UTF string capped at 64 characters. FrontlineNetworking
 * passes it to VehicleCatalog.purchase.
 */
package com.example.examplemod.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record VehiclePurchasePayload(String vehicleId) implements CustomPacketPayload {

    public static final Type<VehiclePurchasePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("frontline", "vehicle_purchase"));

    /**
     * The same 64-character limit is used on both sides. A longer id fails when encoded, and a
     * longer incoming string is rejected when decoded.
     */
    public static final StreamCodec<FriendlyByteBuf, VehiclePurchasePayload> STREAM_CODEC =
            StreamCodec.of(
                    (FriendlyByteBuf buf, VehiclePurchasePayload payload) ->
                            buf.writeUtf(payload.vehicleId(), 64),
                    (FriendlyByteBuf buf) -> new VehiclePurchasePayload(buf.readUtf(64))
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
