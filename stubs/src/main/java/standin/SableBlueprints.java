// Stand-in for the blueprint mod's `sablebp load <name>` command: it finds <name>.nbt under <game dir>/vehicles and succeeds
// where the blueprint can be placed (the spot is loaded and free); the vehicle physics it would start is not modelled.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.loading.FMLPaths;

public final class SableBlueprints {
    private SableBlueprints() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("sablebp")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("load")
                        .then(Commands.argument("name", StringArgumentType.word())
                                .executes(SableBlueprints::load))));
    }

    private static int load(CommandContext<CommandSourceStack> context) {
        String name = StringArgumentType.getString(context, "name");
        CommandSourceStack source = context.getSource();
        BlockPos at = BlockPos.containing(source.getPosition());
        ServerLevel level = source.getLevel();
        boolean found;
        try (Stream<Path> files = Files.walk(FMLPaths.GAMEDIR.get().resolve("vehicles"))) {
            found = files.anyMatch(file -> file.getFileName().toString().equals(name + ".nbt"));
        } catch (IOException e) {
            found = false;
        }
        if (!found) {
            source.sendFailure(Component.literal("Blueprint not found: " + name));
            return 0;
        }
        if (!level.isLoaded(at) || !level.getBlockState(at).isAir()) {
            source.sendFailure(Component.literal("No room to place blueprint " + name + " at " + at.toShortString()));
            return 0;
        }
        source.sendSuccess(() -> Component.literal("Placed blueprint " + name + " at " + at.toShortString()), false);
        return 1;
    }
}
