package com.example.examplemod;

import com.example.examplemod.command.FrontlineCommand;
import com.example.examplemod.network.FrontlineNetworking;

import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * The class NeoForge constructs for the mod. Everything else subscribes itself through
 * {@code @EventBusSubscriber}; only the /frontline commands need registering here.
 */
@Mod(FrontlineNetworking.MODID)
public class FrontlineMod {
    public FrontlineMod() {
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> FrontlineCommand.register(event.getDispatcher()));
    }
}
