/*
 * Registers every frontline payload on the mod bus. It routes six server-to-client payloads to
 * ClientNetworkHandlers and handles two client requests on the server: a vehicle purchase and a
 * shop item purchase. Every handler runs through enqueueWork, so game state is touched on the main
 * thread rather than the network thread. Static helpers serialize FrontlineSavedData, a balance or
 * a darkness value and send it to one player or to every player in a level. A successful item
 * purchase calls syncMoney so the client sees its new balance.
 */
package com.example.examplemod.network;

import com.example.examplemod.FrontlineSavedData;
import com.example.examplemod.ShopSavedData;
import com.example.examplemod.client.network.ClientNetworkHandlers;
import com.example.examplemod.economy.EconomySavedData;
import com.example.examplemod.vehicle.VehicleCatalog;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = FrontlineNetworking.MODID, bus = EventBusSubscriber.Bus.MOD)
public final class FrontlineNetworking {

    /**
     * This constant is used only by the subscriber annotation; the payload ids spell the
     * "frontline" namespace as their own literals.
     */
    public static final String MODID = "frontline";

    private FrontlineNetworking() {}

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // The version string given to the registrar applies to every payload registered through it
        // below.
        PayloadRegistrar registrar = event.registrar("1");

        // The client-bound registrations only hand the decoded payload to a ClientNetworkHandlers
        // method on the main thread.
        registrar.playToClient(
                FrontlineSyncPayload.TYPE,
                FrontlineSyncPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientNetworkHandlers.handleFrontlineSync(payload))
        );

        registrar.playToClient(
                MoneySyncPayload.TYPE,
                MoneySyncPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientNetworkHandlers.handleMoneySync(payload))
        );

        registrar.playToClient(
                FrontlineMinimapSyncPayload.TYPE,
                FrontlineMinimapSyncPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientNetworkHandlers.handleMinimapSync(payload))
        );

        registrar.playToClient(
                ShopSyncPayload.TYPE,
                ShopSyncPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientNetworkHandlers.handleShopSync(payload))
        );

        registrar.playToClient(
                DarknessSyncPayload.TYPE,
                DarknessSyncPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientNetworkHandlers.handleDarknessSync(payload))
        );

        registrar.playToClient(
                VehicleShopPayload.TYPE,
                VehicleShopPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientNetworkHandlers.handleVehicleShop(payload))
        );

        // Сервер принимает вызов техники
        registrar.playToServer(
                VehiclePurchasePayload.TYPE,
                VehiclePurchasePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    // Requests that do not come from a ServerPlayer are ignored. The id reaches
                    // VehicleCatalog.purchase as the client sent it, capped at 64 characters by
                    // the codec.
                    if (context.player() instanceof ServerPlayer player) {
                        VehicleCatalog.purchase(player, payload.vehicleId());
                    }
                })
        );

        // Сервер принимает покупку
        registrar.playToServer(
                BuyItemPayload.TYPE,
                BuyItemPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    // Same sender check as the vehicle handler; anything other than a ServerPlayer
                    // ends the handler without a reply.
                    if (!(context.player() instanceof ServerPlayer player)) return;

                    ShopSavedData shopData = ShopSavedData.get(player.serverLevel());
                    List<ShopSavedData.ShopEntry> items = shopData.getItems();
                    int idx = payload.itemIndex();

                    // The index comes from the client, so it is checked against the current list.
                    // With 3 items, only 0, 1 and 2 pass, and -1 or 3 are dropped silently.
                    if (idx < 0 || idx >= items.size()) return;

                    ShopSavedData.ShopEntry entry = items.get(idx);

                    EconomySavedData economy = EconomySavedData.get(player.serverLevel());
                    // The item is given only when removeBalance reports success; otherwise the
                    // player gets the not-enough-coins message.
                    if (economy.removeBalance(player.getUUID(), entry.price())) {
                        // Выдаём товар; what does not fit in the inventory is dropped
                        ItemStack stack = entry.stack().copy();
                        if (!player.getInventory().add(stack)) player.drop(stack, false);
                        player.sendSystemMessage(Component.literal(
                                "§aКуплено: " + entry.stack().getHoverName().getString()
                        ));
                        // Sent only after a successful charge, so the client's displayed balance
                        // follows the deduction.
                        syncMoney(player);
                    } else {
                        player.sendSystemMessage(Component.literal(
                                "§cНедостаточно монет!"
                        ));
                    }
                })
        );
    }

    public static void syncToAll(ServerLevel level, FrontlineSavedData data) {
        // The tag is built once with the level's registry access and wrapped in one payload, and
        // that same payload object goes to every player.
        CompoundTag tag = data.save(new CompoundTag(), level.registryAccess());
        FrontlineSyncPayload payload = new FrontlineSyncPayload(tag);

        for (ServerPlayer player : level.players()) {
            PacketDistributor.sendToPlayer(player, payload);
        }
    }

    public static void syncMoney(ServerPlayer player) {
        // The balance is read from the economy data of the player's current level, keyed by UUID.
        int money = EconomySavedData.get(player.serverLevel()).getBalance(player.getUUID());
        PacketDistributor.sendToPlayer(player, new MoneySyncPayload(money));
    }

    public static void syncToPlayer(ServerPlayer player, FrontlineSavedData data) {
        // Same serialization as syncToAll, but for one player, using that player's level for
        // registry access.
        CompoundTag tag = data.save(new CompoundTag(), player.level().registryAccess());
        PacketDistributor.sendToPlayer(player, new FrontlineSyncPayload(tag));
    }

    /**
     * Отправляет клиенту значение "темноты" (darkness).
     */
    public static void syncDarkness(ServerPlayer player, float darkness) {
        PacketDistributor.sendToPlayer(player, new DarknessSyncPayload(darkness));
    }

    /**
     * Рассылает всем игрокам на уровне одну и ту же darkness.
     */
    public static void syncDarknessToAll(ServerLevel level, float darkness) {
        // Only players in this level receive the value; players in other levels are not reached.
        for (ServerPlayer player : level.players()) {
            syncDarkness(player, darkness);
        }
    }
}
