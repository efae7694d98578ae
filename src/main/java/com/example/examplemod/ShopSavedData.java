/*
 * Holds one level's shop as an ordered list of stack and coin price, saved as one list tag under
 * "items". The list's order is the index the shop screen sends back when buying, so entries keep
 * their positions across save and load.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-level item shop: what is sold, in order, and its price in coins.
 */
public class ShopSavedData extends SavedData {
    public static final String DATA_NAME = "frontline_shop";
    public static final SavedData.Factory<ShopSavedData> FACTORY = new SavedData.Factory<>(
            ShopSavedData::new,
            ShopSavedData::load,
            null
    );

    /**
     * getItems returns this live list; code that changes it must call setDirty for the change to
     * be saved.
     */
    private final List<ShopEntry> items = new ArrayList<>();

    public static ShopSavedData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    public List<ShopEntry> getItems() {
        return items;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (ShopEntry entry : items) {
            CompoundTag entryTag = new CompoundTag();
            // saveOptional keeps an empty stack as a valid entry, and parseOptional reads it back
            // as empty.
            entryTag.put("item", entry.stack().saveOptional(registries));
            entryTag.putInt("price", entry.price());
            list.add(entryTag);
        }
        tag.put("items", list);
        return tag;
    }

    public static ShopSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        ShopSavedData data = new ShopSavedData();
        ListTag list = tag.getList("items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entryTag = list.getCompound(i);
            data.items.add(new ShopEntry(ItemStack.parseOptional(registries, entryTag.getCompound("item")), entryTag.getInt("price")));
        }
        return data;
    }

    /**
     * The shop screen labels each button with the stack's name and count and this price.
     */
    public record ShopEntry(ItemStack stack, int price) {
    }
}
