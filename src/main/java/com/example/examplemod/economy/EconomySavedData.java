/*
 * Keeps each player's coins in one map keyed by UUID and saves it as a flat tag whose keys are
 * UUID strings. Reads fall back to 0, additions merge into the stored value, and removals refuse
 * to take more than is held; every change marks the data dirty.
 */
package com.example.examplemod.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-level coin balances by player UUID. A player with no entry has 0.
 */
public class EconomySavedData extends SavedData {
    public static final String DATA_NAME = "frontline_economy";
    public static final SavedData.Factory<EconomySavedData> FACTORY = new SavedData.Factory<>(
            EconomySavedData::new,
            EconomySavedData::load,
            null
    );

    private final Map<UUID, Integer> balances = new HashMap<>();

    public static EconomySavedData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    public int getBalance(UUID player) {
        return balances.getOrDefault(player, 0);
    }

    public void addBalance(UUID player, int amount) {
        // Adds to a stored balance or stores the amount for a new player, e.g. 30 plus 20 gives
        // 50.
        balances.merge(player, amount, Integer::sum);
        setDirty();
    }

    /** Takes the amount when the balance covers it; otherwise nothing changes and the result is false. */
    public boolean removeBalance(UUID player, int amount) {
        int balance = getBalance(player);
        // With 30 held, removing 50 returns false and leaves 30; removing 30 leaves an explicit
        // entry of 0.
        if (balance < amount) return false;
        balances.put(player, balance - amount);
        setDirty();
        return true;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // UUID strings become the keys, which load turns back with UUID.fromString.
        balances.forEach((player, balance) -> tag.putInt(player.toString(), balance));
        return tag;
    }

    public static EconomySavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        EconomySavedData data = new EconomySavedData();
        for (String player : tag.getAllKeys()) {
            data.balances.put(UUID.fromString(player), tag.getInt(player));
        }
        return data;
    }
}
