/*
 * Registers a /vehicles command that sends the executing player a VehicleShopPayload holding
 * VehicleCatalog.listFor(player). On the client, that payload opens the vehicle screen.
 */
package com.example.examplemod.command;

import com.example.examplemod.network.VehicleShopPayload;
import com.example.examplemod.vehicle.VehicleCatalog;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "frontline")
public final class VehicleShopCommand {
    private VehicleShopCommand() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("vehicles")
                        .executes(context -> {
                            // getPlayerOrException makes the command fail when the source is not a
                            // player, such as the server console.
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            PacketDistributor.sendToPlayer(player, new VehicleShopPayload(VehicleCatalog.listFor(player)));
                            // Returning 1 reports one successful execution to Brigadier.
                            return 1;
                        }));
    }
}
