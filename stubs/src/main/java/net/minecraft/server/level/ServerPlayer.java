// Stand-in for Minecraft's ServerPlayer: what it is sent (messages and payloads) is kept and printed.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.PlayerTeam;

public class ServerPlayer extends Player {
    public final List<String> messages = new ArrayList<>();
    public final List<CustomPacketPayload> payloads = new ArrayList<>();
    private final MinecraftServer server;
    /**
     * Fixed when created; Minecraft looks the level up in the server's operator list.
     */
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, String name, int permissionLevel) {
        super(server.overworld(), name);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public PlayerTeam getTeam() {
        return server.getScoreboard().getPlayersTeam(getName().getString());
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, position(), permissionLevel);
    }

    /**
     * Stored and printed to standard output instead of sent to the client.
     */
    public void sendSystemMessage(Component message) {
        messages.add(message.getString());
        System.out.println("[" + getName().getString() + "] " + message.getString());
    }

    /** A payload that reached this player's client, after its codec. */
    public void receive(CustomPacketPayload payload) {
        payloads.add(payload);
        System.out.println("[" + getName().getString() + "] <- " + payload.type().id() + " " + payload);
    }
}
