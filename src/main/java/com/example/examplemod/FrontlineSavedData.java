/*
 * Holds one level's frontline state and converts it to and from NBT: the optional warzone, named
 * points of interest by chunk, team bases by block, chunk ownership by team id, the win threshold
 * and whether the match is active. Callers fetch the shared instance with get and change it
 * through the setters, which only mark it dirty, then call sync to push it to clients. Saving also
 * writes every team in the static TeamOwner registry, and loading registers them again, so this
 * data is what brings teams back after a restart.
 */
package com.example.examplemod;

import com.example.examplemod.network.FrontlineNetworking;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-level frontline state: the warzone, the registered teams and their bases, points of
 * interest, which team owns which chunk, and the match. Clients get it whole through sync.
 */
public class FrontlineSavedData extends SavedData {
    public static final String DATA_NAME = "frontline_data";
    /**
     * New levels get an empty instance from the constructor and stored ones go through load; the
     * null third argument means no data fixer runs on old tags.
     */
    public static final SavedData.Factory<FrontlineSavedData> FACTORY = new SavedData.Factory<>(
            FrontlineSavedData::new,
            FrontlineSavedData::load,
            null
    );

    /**
     * Null until setWarzone is called; save then writes no corner keys and load leaves it null.
     */
    private Warzone warzone;
    private final Map<String, ChunkPos> pointsOfInterest = new LinkedHashMap<>();
    private final Map<String, BlockPos> teamBases = new LinkedHashMap<>();
    /**
     * Chunk to owning team id; a HashMap, so the saved order of claims follows hashing rather than
     * the order they were made.
     */
    private final Map<ChunkPos, String> territory = new HashMap<>();
    /**
     * Defaults for a fresh level only; load overwrites both from the tag.
     */
    private double winThreshold = 0.75;
    private boolean matchActive = true;

    public static FrontlineSavedData get(ServerLevel level) {
        // The level's data storage loads or creates the instance once under DATA_NAME and returns
        // that same object on later calls, so every caller shares it.
        return level.getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    /** Marks the data for saving and sends it to every player in the level. */
    public void sync(ServerLevel level) {
        setDirty();
        FrontlineNetworking.syncToAll(level, this);
    }

    public Warzone warzone() {
        return warzone;
    }

    /**
     * Only marks the data dirty; clients see the new zone after a call to sync.
     */
    public void setWarzone(BlockPos corner1, BlockPos corner2) {
        warzone = new Warzone(corner1, corner2);
        setDirty();
    }

    /**
     * The live map, not a copy; edits made through it are not marked dirty unless the caller does
     * so.
     */
    public Map<String, ChunkPos> getPointsOfInterest() {
        return pointsOfInterest;
    }

    /**
     * An existing name is replaced and keeps its place in the insertion-ordered map.
     */
    public void addPOI(String name, ChunkPos chunk) {
        pointsOfInterest.put(name, chunk);
        setDirty();
    }

    /**
     * Marks dirty even when the name was absent.
     */
    public void removePOI(String name) {
        pointsOfInterest.remove(name);
        setDirty();
    }

    public void setTeamBase(String teamId, BlockPos pos) {
        teamBases.put(teamId, pos);
        setDirty();
    }

    /** Clears all claimed chunks and makes the match active again. */
    public void resetTerritory() {
        territory.clear();
        matchActive = true;
        setDirty();
    }

    public long countChunksOwnedBy(String teamId) {
        // Scans every claimed chunk on each call, e.g. owners red, red and blue give 2 for red.
        return territory.values().stream().filter(teamId::equals).count();
    }

    public double winThreshold() {
        return winThreshold;
    }

    /**
     * A fraction, not a percent: the threshold command's 40 is stored as 0.4 in the tests.
     */
    public void setWinThreshold(double fraction) {
        winThreshold = fraction;
        setDirty();
    }

    public boolean isMatchActive() {
        return matchActive;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        if (warzone != null) {
            tag.put("warzoneCorner1", writePos(warzone.corner1()));
            tag.put("warzoneCorner2", writePos(warzone.corner2()));
        }
        CompoundTag pois = new CompoundTag();
        pointsOfInterest.forEach((name, chunk) -> pois.put(name, writeChunk(chunk)));
        tag.put("pointsOfInterest", pois);
        CompoundTag bases = new CompoundTag();
        teamBases.forEach((team, pos) -> bases.put(team, writePos(pos)));
        tag.put("teamBases", bases);
        ListTag teams = new ListTag();
        // Teams come from the static registry, not from this object, so whatever teams are
        // registered when a level saves are written into its tag.
        for (TeamOwner team : TeamOwner.all().values()) {
            CompoundTag entry = new CompoundTag();
            entry.putString("id", team.id());
            entry.putInt("color", team.color());
            teams.add(entry);
        }
        tag.put("teams", teams);
        ListTag owned = new ListTag();
        // A ChunkPos cannot be a tag key, so each claim becomes a list entry holding x, z and the
        // team id.
        territory.forEach((chunk, team) -> {
            CompoundTag entry = writeChunk(chunk);
            entry.putString("team", team);
            owned.add(entry);
        });
        tag.put("territory", owned);
        tag.putDouble("winThreshold", winThreshold);
        tag.putBoolean("matchActive", matchActive);
        return tag;
    }

    public static FrontlineSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        FrontlineSavedData data = new FrontlineSavedData();
        if (tag.contains("warzoneCorner1")) {
            // The presence of corner1 is taken to mean corner2 is there too, as save writes both
            // together.
            data.warzone = new Warzone(readPos(tag.getCompound("warzoneCorner1")), readPos(tag.getCompound("warzoneCorner2")));
        }
        CompoundTag pois = tag.getCompound("pointsOfInterest");
        for (String name : pois.getAllKeys()) {
            data.pointsOfInterest.put(name, readChunk(pois.getCompound(name)));
        }
        CompoundTag bases = tag.getCompound("teamBases");
        for (String team : bases.getAllKeys()) {
            data.teamBases.put(team, readPos(bases.getCompound(team)));
        }
        ListTag teams = tag.getList("teams", Tag.TAG_COMPOUND);
        for (int i = 0; i < teams.size(); i++) {
            CompoundTag entry = teams.getCompound(i);
            // Each stored team is registered in the static registry, replacing one with the same
            // id; this is how teams return after a restart.
            TeamOwner.register(new TeamOwner(entry.getString("id"), entry.getInt("color")));
        }
        ListTag owned = tag.getList("territory", Tag.TAG_COMPOUND);
        for (int i = 0; i < owned.size(); i++) {
            CompoundTag entry = owned.getCompound(i);
            data.territory.put(readChunk(entry), entry.getString("team"));
        }
        // Save writes both keys every time; a tag without them would read as 0.0 and false.
        data.winThreshold = tag.getDouble("winThreshold");
        data.matchActive = tag.getBoolean("matchActive");
        return data;
    }

    /**
     * Block positions are stored as three int keys, x, y and z.
     */
    private static CompoundTag writePos(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("x", pos.getX());
        tag.putInt("y", pos.getY());
        tag.putInt("z", pos.getZ());
        return tag;
    }

    private static BlockPos readPos(CompoundTag tag) {
        return new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
    }

    /**
     * Chunk coordinates, not block coordinates: x 2 here covers blocks 32 to 47.
     */
    private static CompoundTag writeChunk(ChunkPos chunk) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("x", chunk.x);
        tag.putInt("z", chunk.z);
        return tag;
    }

    private static ChunkPos readChunk(CompoundTag tag) {
        return new ChunkPos(tag.getInt("x"), tag.getInt("z"));
    }
}
