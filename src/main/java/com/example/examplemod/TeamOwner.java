package com.example.examplemod;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A team that can own territory. Players belong to it through the scoreboard team of the same
 * name (VanillaTeamSync).
 */
public record TeamOwner(String id, int color) {
    public static final String NEUTRAL_ID = "neutral";
    private static final Map<String, TeamOwner> TEAMS = new LinkedHashMap<>();

    /** Registers the team, replacing one with the same id, and returns it. */
    public static TeamOwner register(TeamOwner team) {
        TEAMS.put(team.id(), team);
        return team;
    }

    public static boolean exists(String id) {
        return TEAMS.containsKey(id);
    }

    public static TeamOwner get(String id) {
        return TEAMS.get(id);
    }

    public static Map<String, TeamOwner> all() {
        return TEAMS;
    }

    public boolean isNeutral() {
        return NEUTRAL_ID.equals(id);
    }
}
