// The start: boots the stand-in host (integrated server and client) with the mod and an op player, then reads lines from
// standard input: chat commands as typed, and host actions that a player or the world would cause.
package standin;

import com.tacz.guns.api.event.common.GunFireEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.fml.LogicalSide;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;

public final class Console {
    private static final String HELP = """
            /<command>              a chat command, typed by the current player
            login <name>            another player (not op) logs in and becomes the current player
            as <name>               type as that player (the client follows)
            team <team>             the current player joins that scoreboard team
            move <x> <y> <z> [yaw pitch]
            give <item> [count]     e.g. give diamond 3
            tick [n]                n server ticks pass (1 by default)
            explode <x> <y> <z>     an explosion goes off there
            shoot                   the current player fires a gun
            press <n>               press button n (from 0) of the open screen
            screen | hud            print what the open screen / the HUD draws
            inventory | block <x> <y> <z> | help | quit""";

    private Console() {
    }

    public static void main(String[] args) throws IOException {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.login("Admin", 4);
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            String[] w = line.trim().split(" +");
            try {
                switch (w[0]) {
                    case "login" -> player = server.login(w[1], 0);
                    // Switches the integrated client to another logged-in player, which the game
                    // never does; commands and actions then come from that player.
                    case "as" -> player = Minecraft.getInstance().player = server.getPlayerList().getPlayerByName(w[1]);
                    case "team" -> {
                        Scoreboard scoreboard = server.getScoreboard();
                        PlayerTeam team = scoreboard.getPlayerTeam(w[1]);
                        scoreboard.addPlayerToTeam(player.getName().getString(), team != null ? team : scoreboard.addPlayerTeam(w[1]));
                    }
                    case "move" -> player.moveTo(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                            w.length > 4 ? Float.parseFloat(w[4]) : 0, w.length > 5 ? Float.parseFloat(w[5]) : 0);
                    // The stack goes whole into the first empty main slot, never merging with a
                    // matching stack or splitting by stack size as the game's inventory does; with
                    // all 36 main slots full it is lost without notice.
                    case "give" -> player.getInventory().add(new ItemStack(Item.byId(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1));
                    case "tick" -> {
                        for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) server.tick();
                    }
                    // Only Detonate is posted, carrying just the centre; in the game an explosion
                    // raises Start before it.
                    case "explode" -> NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(server.overworld(),
                            new Explosion(new Vec3(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])))));
                    // Posted for the server side only, whatever the player holds.
                    case "shoot" -> NeoForge.EVENT_BUS.post(new GunFireEvent(player, LogicalSide.SERVER));
                    case "press" -> Minecraft.getInstance().screen.buttons().get(Integer.parseInt(w[1])).onPress();
                    case "screen", "hud" -> {
                        GuiGraphics graphics = new GuiGraphics();
                        if (w[0].equals("hud")) NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
                        else if (Minecraft.getInstance().screen != null) Minecraft.getInstance().screen.render(graphics, 0, 0, 0);
                        System.out.println(graphics.drawn.isEmpty() ? "(nothing drawn)" : String.join("\n", graphics.drawn));
                    }
                    case "inventory" -> {
                        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
                            ItemStack stack = player.getInventory().getItem(slot);
                            if (!stack.isEmpty()) System.out.println("slot " + slot + ": " + stack);
                        }
                    }
                    case "block" -> System.out.println(server.overworld().getBlockState(
                            new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]))));
                    default -> {
                        if (line.startsWith("/")) {
                            System.out.println("result " + server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line));
                        } else {
                            System.out.println(HELP);
                        }
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }
}
