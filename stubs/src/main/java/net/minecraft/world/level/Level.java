// Stand-in for Minecraft's Level: the overworld key and the (empty) registries.
package net.minecraft.world.level;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {
    };

    /**
     * Always the overworld here; Minecraft gives each level's own key.
     */
    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    public HolderLookup.Provider registryAccess() {
        return REGISTRIES;
    }
}
