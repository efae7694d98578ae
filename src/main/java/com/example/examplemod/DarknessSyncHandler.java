package com.example.examplemod;

import com.example.examplemod.network.FrontlineNetworking;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "frontline")
public final class DarknessSyncHandler {
    private DarknessSyncHandler() {
    }

    /**
     * On login, send the player the stored darkness and the frontline data of the level they join,
     * so the client starts with the server's values instead of empty ones.
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Darkness is stored per level, so the value sent comes from the player's current
        // dimension.
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        NightDarknessSavedData data = NightDarknessSavedData.get(level);
        FrontlineNetworking.syncDarkness(player, data.darkness());
        FrontlineNetworking.syncToPlayer(player, FrontlineSavedData.get(level));
    }
}
