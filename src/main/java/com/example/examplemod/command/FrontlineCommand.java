/*
 * Registers the /frontline command tree with Brigadier and implements each branch as a static
 * handler that reads its arguments, looks up saved data for the source's level, changes or reports
 * it, and answers with sendSuccess or sendFailure. FrontlineSavedData holds the warzone, team
 * bases, points of interest, territory and win threshold, and the handlers that change it call
 * sync on it afterwards. KitSavedData stores named inventory snapshots that applyKit copies into a
 * player's inventory. NightDarknessSavedData holds a shared darkness fraction that is broadcast
 * through FrontlineNetworking. Match start reads team membership from the vanilla scoreboard, and
 * kit cooldowns exist only in a static in-memory map.
 */
package com.example.examplemod.command;

import com.example.examplemod.BannerColorMapping;
import com.example.examplemod.FrontlineSavedData;
import com.example.examplemod.KitSavedData;
import com.example.examplemod.NightDarknessSavedData;
import com.example.examplemod.TeamOwner;
import com.example.examplemod.VanillaTeamSync;
import com.example.examplemod.Warzone;
import com.example.examplemod.network.FrontlineNetworking;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.scores.PlayerTeam;

/**
 * Utility holder with only static members; all state across command calls lives in saved data or
 * in the static cooldown map below.
 */
public final class FrontlineCommand {

    /**
     * The private constructor keeps the class from being instantiated; Brigadier reaches the
     * handlers through method references registered in register.
     */
    private FrontlineCommand() {}

    /**
     * Время (gameTime) последнего получения каждого кита каждым игроком:
     * UUID игрока -> (имя кита -> тик выдачи). Хранится только в памяти и
     * не сохраняется между рестартами сервера.
     */
    private static final Map<UUID, Map<String, Long>> KIT_LAST_USE = new ConcurrentHashMap<>();
    /**
     * Compared against the difference of two level game-time readings, so it counts ticks at 20
     * per second (7200 / 20 = 360 seconds). The check in kitGet uses strict less-than, so a player
     * may take the kit again at exactly 7200 ticks after the last use.
     */
    private static final long KIT_COOLDOWN_TICKS = 7200L; // 6 минут

    /**
     * A requires() call on a literal gates its whole subtree at permission level 2. The kit branch
     * instead puts requires() on set, give and delete separately, which leaves list and get open
     * to every player. Each executes target returns an int that becomes the command's result
     * value.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("frontline")
                        // /frontline zone set ... — campaign-level admin
                        .then(Commands.literal("zone")
                                .requires(src -> src.hasPermission(2))
                                .then(Commands.literal("set")
                                        .then(Commands.argument("x1", IntegerArgumentType.integer())
                                                .then(Commands.argument("z1", IntegerArgumentType.integer())
                                                        .then(Commands.argument("x2", IntegerArgumentType.integer())
                                                                .then(Commands.argument("z2", IntegerArgumentType.integer())
                                                                        .executes(FrontlineCommand::zoneSet)))))))
                        // /frontline team create <id> <colorHex> — админ создаёт
                        // сущность команды; принадлежность игроков к команде
                        // определяется vanilla scoreboard (VanillaTeamSync).
                        .then(Commands.literal("team")
                                .requires(src -> src.hasPermission(2))
                                .then(Commands.literal("create")
                                        .then(Commands.argument("id", StringArgumentType.word())
                                                .then(Commands.argument("colorHex", StringArgumentType.word())
                                                        .executes(FrontlineCommand::teamCreate))))
                                // /frontline team base set <team> — ставим базу команды
                                // прямо там, где стоим: место респавна + клетка старта
                                // экспансии. Можно вызывать повторно для переноса базы.
                                .then(Commands.literal("base")
                                        .then(Commands.literal("set")
                                                .then(Commands.argument("team", StringArgumentType.word())
                                                        .executes(FrontlineCommand::teamBaseSet)))))
                        // /frontline poi add|remove|list — админ помечает
                        // стратегические точки (бункеры, мосты, вышки).
                        .then(Commands.literal("poi")
                                .requires(src -> src.hasPermission(2))
                                .then(Commands.literal("add")
                                        .then(Commands.argument("name", StringArgumentType.word())
                                                .executes(FrontlineCommand::poiAdd)))
                                .then(Commands.literal("remove")
                                        .then(Commands.argument("name", StringArgumentType.word())
                                                .executes(FrontlineCommand::poiRemove)))
                                .then(Commands.literal("list")
                                        .executes(FrontlineCommand::poiList)))
                        // /frontline match — управление матчем одной командой:
                        // выдаёт всем игрокам со своей командой флаги для клеймов
                        // (по flagsPerPlayer штук), перезапускает матч (сброс
                        // территории), ставит порог победы (% территории,
                        // 1..100), либо показывает текущий статус.
                        .then(Commands.literal("match")
                                .requires(src -> src.hasPermission(2))
                                .then(Commands.literal("start")
                                        .then(Commands.argument("flagsPerPlayer", IntegerArgumentType.integer(1, 64))
                                                .executes(FrontlineCommand::matchStart)))
                                .then(Commands.literal("restart")
                                        .executes(FrontlineCommand::matchRestart))
                                .then(Commands.literal("threshold")
                                        .then(Commands.argument("percent", IntegerArgumentType.integer(1, 100))
                                                .executes(FrontlineCommand::matchThreshold)))
                                .then(Commands.literal("status")
                                        .executes(FrontlineCommand::matchStatus)))
                        // /frontline kit — предустановленные наборы предметов (кит),
                        // сохраняемые снимком инвентаря через /frontline kit set <name>.
                        // `set`, `give` и `delete` — операторские команды,
                        // `list` и `get` (сам себе) доступны всем.
                        //
                        // `get` — с кулдауном (см. KIT_COOLDOWN_TICKS),
                        // чтобы нельзя было брать один кит бесконечно;
                        // `give` (кому-то другому) кулдауном не ограничен.
                        .then(Commands.literal("kit")
                                .then(Commands.literal("set")
                                        .requires(src -> src.hasPermission(2))
                                        .then(Commands.argument("name", StringArgumentType.word())
                                                .executes(FrontlineCommand::kitSet)))
                                .then(Commands.literal("give")
                                        .requires(src -> src.hasPermission(2))
                                        .then(Commands.argument("player", EntityArgument.player())
                                                .then(Commands.argument("name", StringArgumentType.word())
                                                        .executes(FrontlineCommand::kitGive))))
                                .then(Commands.literal("delete")
                                        .requires(src -> src.hasPermission(2))
                                        .then(Commands.argument("name", StringArgumentType.word())
                                                .executes(FrontlineCommand::kitDelete)))
                                .then(Commands.literal("list")
                                        .executes(FrontlineCommand::kitList))
                                .then(Commands.literal("get")
                                        .then(Commands.argument("name", StringArgumentType.word())
                                                .executes(FrontlineCommand::kitGet))))
                        // /frontline night darkness [percent] — общая для всех
                        // игроков тьма ночи: 0% — обычная ночь, 100% — полная
                        // чернота. Обе формы админские.
                        .then(Commands.literal("night")
                                .requires(src -> src.hasPermission(2))
                                .then(Commands.literal("darkness")
                                        .executes(FrontlineCommand::nightDarknessGet)
                                        .then(Commands.argument("percent", IntegerArgumentType.integer(0, 100))
                                                .executes(FrontlineCommand::nightDarknessSet)))));
    }

    /**
     * Every saved-data lookup goes through the level the command source is in, so the same command
     * can reach different stored data depending on the dimension it is run from.
     */
    private static ServerLevel level(CommandContext<CommandSourceStack> ctx) {
        return ctx.getSource().getLevel();
    }

    /**
     * Сохраняет целиком весь инвентарь командира (основные слоты + броня +
     * offhand — всё, что
     * хранится в Inventory) как именованный кит для будущих выдач через
     * {@code /frontline kit give}. Намеренно не вызывает сразу
     * {@code applyKit} — сохранение само по себе не должно уничтожать текущий
     * инвентарь админа.
     */
    private static int kitSet(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // getPlayerOrException throws a CommandSyntaxException when the source is not a player
        // (for example the server console), so kit set can only be run in-game.
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        String name = StringArgumentType.getString(ctx, "name");
        Inventory inv = player.getInventory();
        // The snapshot keeps every slot, empty ones included, so that index i in the stored list
        // matches inventory slot i when applyKit later writes it back.
        List<ItemStack> snapshot = new ArrayList<>(inv.getContainerSize());
        for (int i = 0; i < inv.getContainerSize(); i++) {
            snapshot.add(inv.getItem(i));
        }
        // Storing under an existing name goes through the same setKit call; what happens to an
        // older kit with that name is decided inside KitSavedData.
        KitSavedData data = KitSavedData.get(level(ctx));
        data.setKit(name, snapshot);
        ctx.getSource().sendSuccess(() -> Component.literal(
                "§aFrontline: кит §e'" + name + "' §aсохранён (снимок текущего инвентаря, "
                        + snapshot.size() + " слотов)."), true);
        return 1;
    }

    /**
     * Полностью заменяет текущий инвентарь целевого игрока сохранённым
     * китом — старые предметы исчезают, а не остаются вместе с новыми.
     */
    private static int kitGive(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // The target comes from an entity selector, so an unknown or offline player name fails
        // inside EntityArgument before any kit lookup.
        ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
        String name = StringArgumentType.getString(ctx, "name");
        KitSavedData data = KitSavedData.get(level(ctx));
        // Existence is checked before getKit, so a missing name gives a failure message and result
        // 0 instead of reaching applyKit.
        if (!data.exists(name)) {
            ctx.getSource().sendFailure(Component.literal("§cFrontline: кит '" + name + "' не найден."));
            return 0;
        }
        // Unlike kitGet, this path neither checks nor writes KIT_LAST_USE, so giving a kit to
        // someone leaves that player's own cooldown unchanged.
        applyKit(target, data.getKit(name));
        ctx.getSource().sendSuccess(() -> Component.literal(
                "§aFrontline: кит §e'" + name + "' §aвыдан игроку " + target.getName().getString() + "."), true);
        return 1;
    }

    private static int kitDelete(CommandContext<CommandSourceStack> ctx) {
        String name = StringArgumentType.getString(ctx, "name");
        KitSavedData data = KitSavedData.get(level(ctx));
        // deleteKit reports through its boolean return whether the name was present; false turns
        // into the "not found" failure with result 0.
        if (!data.deleteKit(name)) {
            ctx.getSource().sendFailure(Component.literal("§cFrontline: кит '" + name + "' не найден."));
            return 0;
        }
        ctx.getSource().sendSuccess(() -> Component.literal(
                "§aFrontline: кит §e'" + name + "' §aудалён."), true);
        return 1;
    }

    private static int kitList(CommandContext<CommandSourceStack> ctx) {
        KitSavedData data = KitSavedData.get(level(ctx));
        Map<String, List<ItemStack>> kits = data.all();
        // An empty kit store answers with an informational message but returns 0, so command
        // blocks and /execute see it as no result.
        if (kits.isEmpty()) {
            ctx.getSource().sendSuccess(
                    () -> Component.literal("§eFrontline: Список китов пуст."), false);
            return 0;
        }
        ctx.getSource().sendSuccess(() -> Component.literal("§a--- Киты ---"), false);
        // Each name goes out as its own chat line in the iteration order of the map returned by
        // data.all(); the command result is the number of kits.
        for (String name : kits.keySet()) {
            ctx.getSource().sendSuccess(() -> Component.literal("§7- §e" + name), false);
        }
        return kits.size();
    }

    /**
     * {@code /frontline kit get <name>} — выдаёт кит самому себе.
     * Ограничен {@link #KIT_COOLDOWN_TICKS} на игрока, чтобы нельзя было
     * брать один и тот же кит по многу раз.
     */
    private static int kitGet(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // The player is resolved first, so the console fails here before any kit or cooldown
        // lookup.
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        String name = StringArgumentType.getString(ctx, "name");
        ServerLevel level = level(ctx);
        KitSavedData data = KitSavedData.get(level);
        if (!data.exists(name)) {
            ctx.getSource().sendFailure(Component.literal("§cFrontline: кит '" + name + "' не найден."));
            return 0;
        }
        long now = level.getGameTime();
        // computeIfAbsent creates the per-player map on first use; cooldowns are kept per kit
        // name, so taking kit A does not block kit B.
        Map<String, Long> playerCooldowns = KIT_LAST_USE.computeIfAbsent(player.getUUID(), k -> new ConcurrentHashMap<>());
        Long lastUse = playerCooldowns.get(name);
        // A missing entry means the player has not taken this kit since the server started, so the
        // kit is handed out without a wait.
        if (lastUse != null) {
            long passed = now - lastUse;
            if (passed < KIT_COOLDOWN_TICKS) {
                // Example: last use at tick 1000 and now 4000 gives passed = 3000, which is below
                // 7200, so remaining = (7200 - 3000) / 20 = 210 seconds; integer division rounds
                // any partial second down.
                long remainingSeconds = (KIT_COOLDOWN_TICKS - passed) / 20L;
                ctx.getSource().sendFailure(Component.literal(
                        "§cFrontline: кит '" + name + "' можно будет взять снова через " + remainingSeconds + " сек."));
                return 0;
            }
        }
        // The kit is applied before the timestamp is recorded, and a failed lookup or active
        // cooldown returns earlier, so only successful takes start a new cooldown.
        applyKit(player, data.getKit(name));
        playerCooldowns.put(name, now);
        ctx.getSource().sendSuccess(() -> Component.literal(
                "§aFrontline: кит §e'" + name + "' §aвыдан."), true);
        return 1;
    }

    /**
     * Replaces the inventory with the snapshot: shared by kit give and kit get, and used by
     * neither kitSet nor any match command.
     */
    private static void applyKit(ServerPlayer player, List<ItemStack> snapshot) {
        Inventory inv = player.getInventory();
        // Clearing first means slots the kit leaves empty end up empty, rather than keeping the
        // player's old items.
        inv.clearContent();
        // The loop stops at the shorter of the snapshot and the inventory, so a snapshot with more
        // or fewer slots than the current inventory neither overruns nor fails; extra snapshot
        // entries are dropped.
        for (int i = 0; i < snapshot.size() && i < inv.getContainerSize(); i++) {
            ItemStack stack = snapshot.get(i);
            // Empty stacks are skipped because the slots were already cleared. Non-empty stacks
            // are copied so later changes in the player's inventory do not alter the stored kit
            // stacks.
            if (!stack.isEmpty()) {
                inv.setItem(i, stack.copy());
            }
        }
        // setChanged marks the inventory as modified after the bulk slot writes.
        inv.setChanged();
    }

    /** {@code /frontline night darkness} показывает текущую тьму ночи (в %). */
    private static int nightDarknessGet(CommandContext<CommandSourceStack> ctx) {
        NightDarknessSavedData data = NightDarknessSavedData.get(level(ctx));
        // The stored value is a fraction; for example 0.35 becomes Math.round(35.0f) = 35. The
        // same percent is returned as the command result, so 0% yields result 0.
        int percent = Math.round(data.darkness() * 100f);
        ctx.getSource().sendSuccess(
                () -> Component.literal("§eFrontline: текущая тьма ночи — " + percent + "%"), false);
        return percent;
    }

    /** {@code /frontline night darkness <0-100>} задаёт тьму ночи. */
    private static int nightDarknessSet(CommandContext<CommandSourceStack> ctx) {
        // The argument type already limits the value to 0..100, so no extra range check is made
        // here.
        int percent = IntegerArgumentType.getInteger(ctx, "percent");
        ServerLevel level = level(ctx);
        NightDarknessSavedData data = NightDarknessSavedData.get(level);
        // Example: 35 becomes 35 / 100f = 0.35f. Float division is used so values below 100 do not
        // truncate to 0.
        data.setDarkness(percent / 100f);
        // Сразу рассылаем новое значение всем игрокам.
        FrontlineNetworking.syncDarknessToAll(level, data.darkness());
        ctx.getSource().sendSuccess(() -> Component.literal(
                "§aFrontline: тьма ночи установлена на §e" + percent + "% §a(0% — обычная ночь, 100% — полная чернота у игроков)."), true);
        return percent;
    }

    private static int poiAdd(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        String name = StringArgumentType.getString(ctx, "name");
        
        // Узнаем чанк, в котором стоит игрок
        ChunkPos cp = new ChunkPos(player.blockPosition());
        
        FrontlineSavedData data = FrontlineSavedData.get(level(ctx));
        // The point is stored under its name together with the player's chunk; whether an existing
        // name is replaced is decided inside addPOI.
        data.addPOI(name, cp);
        // As in the other mutating handlers, sync runs right after the change so the updated state
        // goes out without waiting for another trigger.
        data.sync(level(ctx)); 
        
        ctx.getSource().sendSuccess(() -> Component.literal(
                "§aFrontline: Точка интереса §e'" + name + "' §aуспешно создана в чанке [" + cp.x + ", " + cp.z + "]"), true);
        return 1;
    }

    private static int poiRemove(CommandContext<CommandSourceStack> ctx) {
        String name = StringArgumentType.getString(ctx, "name");
        FrontlineSavedData data = FrontlineSavedData.get(level(ctx));
        
        // Presence is checked against the points-of-interest map before removePOI is called, so an
        // unknown name gives a failure with result 0 instead of a silent no-op.
        if (!data.getPointsOfInterest().containsKey(name)) {
            ctx.getSource().sendFailure(Component.literal(
                    "§cFrontline: Точка интереса '" + name + "' не найдена."));
            return 0;
        }
        
        data.removePOI(name);
        data.sync(level(ctx));
        
        ctx.getSource().sendSuccess(() -> Component.literal(
                "§aFrontline: Точка интереса §e'" + name + "' §aудалена."), true);
        return 1;
    }

    private static int poiList(CommandContext<CommandSourceStack> ctx) {
        FrontlineSavedData data = FrontlineSavedData.get(level(ctx));
        // The map comes straight from the saved data and is only read here; the command result is
        // the number of entries.
        Map<String, ChunkPos> pois = data.getPointsOfInterest();
        
        if (pois.isEmpty()) {
            ctx.getSource().sendSuccess(() -> Component.literal("§eFrontline: Список точек интереса пуст."), false);
            return 0;
        }
        
        ctx.getSource().sendSuccess(() -> Component.literal("§a--- Точки интереса (POI) ---"), false);
        for (Map.Entry<String, ChunkPos> entry : pois.entrySet()) {
            ChunkPos pos = entry.getValue();
            // The entry and its position are captured per iteration, so each lambda prints its own
            // name and chunk coordinates.
            ctx.getSource().sendSuccess(() -> Component.literal(
                    "§7- §e" + entry.getKey() + "§7 -> Чанк: [" + pos.x + ", " + pos.z + "]"), false);
        }
        return pois.size();
    }

    private static int zoneSet(CommandContext<CommandSourceStack> ctx) {
        int x1 = IntegerArgumentType.getInteger(ctx, "x1");
        int z1 = IntegerArgumentType.getInteger(ctx, "z1");
        int x2 = IntegerArgumentType.getInteger(ctx, "x2");
        int z2 = IntegerArgumentType.getInteger(ctx, "z2");
        FrontlineSavedData data = FrontlineSavedData.get(level(ctx));
        // Only the horizontal extent is given, so both corners get y = 0; the two corners are
        // passed in the order typed, and any sorting is left to setWarzone.
        data.setWarzone(new BlockPos(x1, 0, z1), new BlockPos(x2, 0, z2));
        data.sync(level(ctx));
        ctx.getSource().sendSuccess(() -> Component.literal(
                "Frontline: зона установлена (" + x1 + "," + z1 + ") -> (" + x2 + "," + z2 + ")"), true);
        return 1;
    }

    private static int teamCreate(CommandContext<CommandSourceStack> ctx) {
        String id = StringArgumentType.getString(ctx, "id");
        String colorHex = StringArgumentType.getString(ctx, "colorHex");
        int color;
        try {
            // A leading # is stripped and the rest is parsed as base 16, then masked to 24 bits;
            // for example "#FF3333" gives 0xFF3333. Text that is not hex, or a value past
            // Integer.MAX_VALUE such as "FFFFFFFF", throws NumberFormatException and reaches the
            // failure branch.
            color = Integer.parseInt(colorHex.replace("#", ""), 16) & 0xFFFFFF;
        } catch (NumberFormatException ex) {
            ctx.getSource().sendFailure(Component.literal("Frontline: цвет должен быть hex-кодом, например FF3333 (без #, ошибка: '" + colorHex + "')"));
            return 0;
        }
        // The team object returned by register is the one passed to the scoreboard sync below. The
        // success message says "created/updated", since the same id can be passed again with a new
        // color.
        TeamOwner team = TeamOwner.register(new TeamOwner(id, color));
        // Переносим команду в scoreboard-команду с тем же именем.
        VanillaTeamSync.syncTeam(ctx.getSource().getServer(), team);
        // Рассылаем обновлённые данные клиентам.
        FrontlineSavedData.get(level(ctx)).sync(level(ctx));
        ctx.getSource().sendSuccess(() -> Component.literal(
                "Frontline: команда '" + id + "' создана/обновлена, цвет #" + colorHex + ". Правила применены к scoreboard-команде."), true);
        return 1;
    }

    /**
     * Ставит базу команды прямо там, где стоит админ. Одной
     * точки хватает и для спавна на карте, и для клетки, от которой растёт
     * её территория — в обоих случаях нужно одно и то же положение.
     */
    private static int teamBaseSet(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String teamId = StringArgumentType.getString(ctx, "team");
        // The player is resolved before the team check, so running this from the console fails
        // with a CommandSyntaxException even for an unknown team.
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        // The base is the block position of the player's feet when the command runs; the player's
        // facing and the exact fractional coordinates are not stored.
        BlockPos pos = player.blockPosition();

        // A team must exist in TeamOwner before it can have a base; the failure text gives the
        // create command to run first.
        if (!TeamOwner.exists(teamId)) {
            ctx.getSource().sendFailure(Component.literal(
                    "Frontline: команда '" + teamId + "' не создана. Сначала /frontline team create " + teamId + " <colorHex>"));
            return 0;
        }
        FrontlineSavedData data = FrontlineSavedData.get(level(ctx));
        // The same call is used when the base is moved, and the previous position for that id is
        // passed to setTeamBase to handle.
        data.setTeamBase(teamId, pos);
        data.sync(level(ctx));
        ctx.getSource().sendSuccess(() -> Component.literal(
                "Frontline: база команды '" + teamId + "' установлена в " + pos.toShortString()
                        + " (спавн + стартовая клетка территории)"), true);
        return 1;
    }

    /**
     * Выдаёт флаги-баннеры (по {@code flagsPerPlayer} штук каждому) всем
     * игрокам, состоящим в команде сейчас (vanilla scoreboard), окрашенные
     * в ближайший к цвету команды цвет (через {@link BannerColorMapping}).
     */
    private static int matchStart(CommandContext<CommandSourceStack> ctx) {
        int flagsPerPlayer = IntegerArgumentType.getInteger(ctx, "flagsPerPlayer");
        // A one-element array serves as a mutable counter, because the success lambda below can
        // only capture effectively final locals.
        int[] givenTo = {0};
        for (ServerPlayer player : ctx.getSource().getServer().getPlayerList().getPlayers()) {
            PlayerTeam scoreboardTeam = player.getTeam();
            // Players with no scoreboard team, or whose scoreboard team name has no matching
            // TeamOwner, are skipped and not counted.
            if (scoreboardTeam == null) continue;
            String teamId = scoreboardTeam.getName();
            if (!TeamOwner.exists(teamId)) continue;
            TeamOwner team = TeamOwner.get(teamId);
            // The team's RGB color is reduced to one of the sixteen dye colors, and bannerItemFor
            // turns that dye into the matching banner item.
            DyeColor color = BannerColorMapping.nearestDyeColor(team.color());
            // flagsPerPlayer is limited by its argument type to 1..64, which fits within one stack
            // of banners at the vanilla stack size.
            ItemStack flag = new ItemStack(bannerItemFor(color), flagsPerPlayer);
            // The counter is raised for every player reached here, whatever Inventory.add does
            // with a full inventory.
            player.getInventory().add(flag);
            givenTo[0]++;
        }
        ctx.getSource().sendSuccess(() -> Component.literal(
                "Frontline: флаги (по " + flagsPerPlayer + ") выданы " + givenTo[0] + " игрокам."), true);
        return givenTo[0];
    }

    /**
     * Быстрый ресет между раундами: сбрасывает территорию
     * ({@link FrontlineSavedData#resetTerritory()}). Зона, команды и их базы
     * при этом остаются.
     */
    private static int matchRestart(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = level(ctx);
        FrontlineSavedData data = FrontlineSavedData.get(level);
        // Only territory is reset; zone, teams and bases are kept, as the success message states.
        data.resetTerritory();
        data.sync(level);
        ctx.getSource().sendSuccess(() -> Component.literal(
                "Frontline: матч перезапущен — территория обнулена, заморозка снята. "
                        + "Зона, команды и базы сохранены."), true);
        return 1;
    }

    private static int matchThreshold(CommandContext<CommandSourceStack> ctx) {
        int percent = IntegerArgumentType.getInteger(ctx, "percent");
        FrontlineSavedData data = FrontlineSavedData.get(level(ctx));
        // Example: 55 is stored as 0.55; the argument range 1..100 keeps the stored fraction
        // between 0.01 and 1.0.
        data.setWinThreshold(percent / 100.0);
        data.sync(level(ctx));
        ctx.getSource().sendSuccess(() -> Component.literal(
                "Frontline: порог победы установлен на " + percent + "% территории"), true);
        return 1;
    }

    private static int matchStatus(CommandContext<CommandSourceStack> ctx) {
        FrontlineSavedData data = FrontlineSavedData.get(level(ctx));
        Warzone zone = data.warzone();
        // Percentages need a total chunk count, so without a warzone the command stops with a
        // failure and result 0.
        if (zone == null) {
            ctx.getSource().sendFailure(Component.literal(
                    "Frontline: зона не задана (/frontline zone set) — процент территории посчитать нельзя"));
            return 0;
        }
        long total = zone.chunkCount();
        // The stored fraction is turned back into a whole percent; for example 0.55 gives 55.
        int thresholdPercent = (int) Math.round(data.winThreshold() * 100.0);
        String state = data.isMatchActive() ? "идёт" : "завершён (заморожен)";
        ctx.getSource().sendSuccess(() -> Component.literal(
                "Frontline: матч " + state + ", порог победы " + thresholdPercent + "%, всего клеток: " + total), false);
        // Neutral teams are skipped, so only playable teams get a line of ownership.
        for (TeamOwner team : TeamOwner.all().values()) {
            if (team.isNeutral()) continue;
            long owned = data.countChunksOwnedBy(team.id());
            // The total > 0 guard avoids dividing by zero for an empty zone. Example: 37 owned of
            // 120 gives 30.83, which rounds to 31%.
            int percent = total > 0 ? (int) Math.round(100.0 * owned / total) : 0;
            ctx.getSource().sendSuccess(() -> Component.literal(
                    "  " + team.id() + ": " + owned + "/" + total + " (" + percent + "%)"), false);
        }
        return 1;
    }

    /**
     * Maps each dye color to its banner item. The switch expression lists all sixteen DyeColor
     * constants with no default, which Java accepts for an enum only when every constant is
     * covered.
     */
    private static Item bannerItemFor(DyeColor color) {
        return switch (color) {
            case WHITE -> Items.WHITE_BANNER;
            case ORANGE -> Items.ORANGE_BANNER;
            case MAGENTA -> Items.MAGENTA_BANNER;
            case LIGHT_BLUE -> Items.LIGHT_BLUE_BANNER;
            case YELLOW -> Items.YELLOW_BANNER;
            case LIME -> Items.LIME_BANNER;
            case PINK -> Items.PINK_BANNER;
            case GRAY -> Items.GRAY_BANNER;
            case LIGHT_GRAY -> Items.LIGHT_GRAY_BANNER;
            case CYAN -> Items.CYAN_BANNER;
            case PURPLE -> Items.PURPLE_BANNER;
            case BLUE -> Items.BLUE_BANNER;
            case BROWN -> Items.BROWN_BANNER;
            case GREEN -> Items.GREEN_BANNER;
            case RED -> Items.RED_BANNER;
            case BLACK -> Items.BLACK_BANNER;
        };
    }
}
