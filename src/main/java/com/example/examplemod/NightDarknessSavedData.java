/*
 * Keeps one darkness value per level in that level's saved-data storage under DATA_NAME. The first
 * get creates an empty instance through FACTORY, and later loads restore it through load.
 * setDarkness clamps the value and marks the data dirty, so save writes it under the "darkness"
 * key.
 */
package com.example.examplemod;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class NightDarknessSavedData extends SavedData {
    public static final String DATA_NAME = "frontline_night_darkness";
    private float darkness = 0.0F;

    public static final SavedData.Factory<NightDarknessSavedData> FACTORY = new SavedData.Factory<>(
            NightDarknessSavedData::new,
            NightDarknessSavedData::load,
            null
    );

    public static NightDarknessSavedData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    public float darkness() {
        return darkness;
    }

    public void setDarkness(float value) {
        // Example: 1.4 becomes 1.0 and -0.2 becomes 0.0. Without setDirty the new value would not
        // be written on the next save.
        darkness = Math.max(0.0F, Math.min(1.0F, value));
        setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putFloat("darkness", darkness);
        return tag;
    }

    public static NightDarknessSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        NightDarknessSavedData data = new NightDarknessSavedData();
        // load does not clamp, and a missing key reads as 0.0.
        data.darkness = tag.getFloat("darkness");
        return data;
    }
}
