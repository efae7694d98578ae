/*
 * Stores one level's kits by name as fixed lists of item stacks, saving each kit as a list tag
 * under its own top-level key. setKit copies the stacks, save writes empty slots as well as full
 * ones, and load rebuilds the lists in the same order, so slot indices survive a round trip.
 */
package com.example.examplemod;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-level named kits: each a snapshot of every inventory slot, empty ones included.
 */
public class KitSavedData extends SavedData {
    public static final String DATA_NAME = "frontline_kits";
    public static final SavedData.Factory<KitSavedData> FACTORY = new SavedData.Factory<>(
            KitSavedData::new,
            KitSavedData::load,
            null
    );

    /**
     * Values are unmodifiable lists, from toList or List.of, so a kit is replaced whole rather
     * than edited; the linked map keeps creation order for listing.
     */
    private final Map<String, List<ItemStack>> kits = new LinkedHashMap<>();

    public static KitSavedData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    /** Stores copies, so later changes to the player's items leave the kit as it was. */
    public void setKit(String name, List<ItemStack> snapshot) {
        kits.put(name, snapshot.stream().map(ItemStack::copy).toList());
        setDirty();
    }

    public boolean exists(String name) {
        return kits.containsKey(name);
    }

    public List<ItemStack> getKit(String name) {
        // Null for an unknown name; callers check exists first.
        return kits.get(name);
    }

    public boolean deleteKit(String name) {
        // An unknown name changes nothing and leaves the data unmarked.
        if (kits.remove(name) == null) return false;
        setDirty();
        return true;
    }

    public Map<String, List<ItemStack>> all() {
        return kits;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // Kit names are the tag's own keys, which is why load treats every key it finds as a kit.
        kits.forEach((name, stacks) -> {
            ListTag slots = new ListTag();
            for (ItemStack stack : stacks) {
                // saveOptional also writes empty stacks, keeping each slot at its index; the
                // command test expects 41 entries with bread at index 40.
                slots.add(stack.saveOptional(registries));
            }
            tag.put(name, slots);
        });
        return tag;
    }

    public static KitSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        KitSavedData data = new KitSavedData();
        for (String name : tag.getAllKeys()) {
            ListTag slots = tag.getList(name, Tag.TAG_COMPOUND);
            ItemStack[] stacks = new ItemStack[slots.size()];
            for (int i = 0; i < stacks.length; i++) {
                stacks[i] = ItemStack.parseOptional(registries, slots.getCompound(i));
            }
            data.kits.put(name, List.of(stacks));
        }
        return data;
    }
}
