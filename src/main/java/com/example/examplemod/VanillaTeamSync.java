package com.example.examplemod;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

/**
 * Keeps a scoreboard team for each TeamOwner: membership comes from the scoreboard.
 */
public final class VanillaTeamSync {
    private VanillaTeamSync() {
    }

    public static void syncTeam(MinecraftServer server, TeamOwner team) {
        Scoreboard scoreboard = server.getScoreboard();
        PlayerTeam playerTeam = scoreboard.getPlayerTeam(team.id());
        if (playerTeam == null) {
            playerTeam = scoreboard.addPlayerTeam(team.id());
        }
        // Team mates cannot hurt each other.
        playerTeam.setAllowFriendlyFire(false);
    }
}
