// Stand-in for Minecraft's scoreboard PlayerTeam.
package net.minecraft.world.scores;

public class PlayerTeam {
    private final String name;
    private boolean allowFriendlyFire = true;

    public PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isAllowFriendlyFire() {
        return allowFriendlyFire;
    }

    /**
     * Notifies no scoreboard here, unlike Minecraft's.
     */
    public void setAllowFriendlyFire(boolean allowFriendlyFire) {
        this.allowFriendlyFire = allowFriendlyFire;
    }
}
