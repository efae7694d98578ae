/*
 * Adds the /shop command, which only ships data to the caller: the coin balance and the level's
 * shop list, with the client doing the rest.
 */
package com.example.examplemod.command;

import com.example.examplemod.ShopSavedData;
import com.example.examplemod.network.FrontlineNetworking;
import com.example.examplemod.network.ShopSyncPayload;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "frontline")
public final class ShopCommand {
    private ShopCommand() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // /shop sends the calling player their balance and the level's shop items, which opens
        // the shop screen on the client.
        event.getDispatcher().register(
                Commands.literal("shop")
                        .executes(context -> {
                            // Throws when no player runs it, such as the server console, which
                            // Brigadier reports as a command failure.
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            // Sent before the items so the balance is set by the time the screen
                            // opens.
                            FrontlineNetworking.syncMoney(player);
                            PacketDistributor.sendToPlayer(player, new ShopSyncPayload(ShopSavedData.get(player.serverLevel()).getItems()));
                            // 1 is the success count Brigadier reports.
                            return 1;
                        }));
    }
}
