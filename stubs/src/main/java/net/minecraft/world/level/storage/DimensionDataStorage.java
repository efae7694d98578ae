// Stand-in for Minecraft's DimensionDataStorage: saved data by name, written to tags on save and read back on next use.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> loaded = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) loaded.computeIfAbsent(name, key -> saved.containsKey(key)
                ? factory.deserializer().apply(saved.get(key), registries)
                : factory.constructor().get());
    }

    /** Writes every dirty data and unloads all, as stopping the world does; the next use loads from what was written. */
    public void save() {
        loaded.forEach((name, data) -> {
            if (data.isDirty()) saved.put(name, data.save(new CompoundTag(), registries));
        });
        loaded.clear();
    }
}
