package com.example.examplemod;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Scoreboard;

/** A new world in the stand-in host for each test, with the mod loaded and an op player logged in. */
abstract class HostTest {
    protected final MinecraftServer server = new MinecraftServer();
    protected final ServerLevel level = server.overworld();
    protected final ServerPlayer admin = server.login("Admin", 4);

    HostTest() {
        TeamOwner.all().clear(); // the registry is static; each test plays a new game
    }

    /** A command as the player types it in chat. */
    protected int run(ServerPlayer player, String command) {
        return server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    protected void joinTeam(ServerPlayer player, String team) {
        Scoreboard scoreboard = server.getScoreboard();
        scoreboard.addPlayerToTeam(player.getName().getString(),
                scoreboard.getPlayerTeam(team) != null ? scoreboard.getPlayerTeam(team) : scoreboard.addPlayerTeam(team));
    }

    protected static String last(List<?> list) {
        return String.valueOf(list.get(list.size() - 1));
    }

    /** What the open screen draws. */
    protected static List<String> screen() {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0);
        return graphics.drawn;
    }

    protected static void press(int button) {
        Minecraft.getInstance().screen.buttons().get(button).onPress();
    }
}
