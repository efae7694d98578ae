// Stand-in for Minecraft's CommandSourceStack: here every source is a player, with a position and a permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final Vec3 position;
    private final int permission;

    public CommandSourceStack(ServerPlayer player, Vec3 position, int permission) {
        this.player = player;
        this.position = position;
        this.permission = permission;
    }

    public boolean hasPermission(int level) {
        return permission >= level;
    }

    public ServerLevel getLevel() {
        return player.serverLevel();
    }

    public MinecraftServer getServer() {
        return player.getServer();
    }

    public Vec3 getPosition() {
        return position;
    }

    /**
     * Never throws here, as every source holds a player; Minecraft throws when the source is not a
     * player.
     */
    public ServerPlayer getPlayerOrException() {
        return player;
    }

    /**
     * broadcastToAdmins is ignored; Minecraft also relays the message to operators when it is
     * true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        player.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        player.sendSystemMessage(message);
    }

    public CommandSourceStack withPermission(int level) {
        return new CommandSourceStack(player, position, level);
    }

    public CommandSourceStack withPosition(Vec3 pos) {
        return new CommandSourceStack(player, pos, permission);
    }
}
