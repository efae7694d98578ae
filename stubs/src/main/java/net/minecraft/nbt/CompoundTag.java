// Stand-in for Minecraft's CompoundTag: named ints, floats, doubles, strings, booleans, compounds and lists, with a binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void put(String key, Tag value) {
        values.put(key, value);
    }

    // A missing key or one of another type reads as zero, empty or false.
    public int getInt(String key) {
        // Minecraft reads any stored number here, so a stored float gives its truncated int rather
        // than 0.
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public float getFloat(String key) {
        return values.get(key) instanceof Float value ? value : 0.0F;
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Double value ? value : 0.0;
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    /**
     * type is ignored; Minecraft returns an empty list when the stored list's elements are of
     * another type.
     */
    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag value ? value : new ListTag();
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public Set<String> getAllKeys() {
        return values.keySet();
    }

    @Override
    public String toString() {
        // Java map form, not Minecraft's SNBT text.
        return values.toString();
    }

    /**
     * Not Minecraft's NBT layout, which writes type, name, then payload for each entry and ends
     * with a zero byte instead of a leading count.
     */
    public void write(DataOutput out) throws IOException {
        out.writeInt(values.size());
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            out.writeUTF(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Boolean b) {
                out.writeByte(1);
                out.writeBoolean(b);
            } else if (value instanceof Integer i) {
                out.writeByte(3);
                out.writeInt(i);
            } else if (value instanceof Float f) {
                out.writeByte(5);
                out.writeFloat(f);
            } else if (value instanceof Double d) {
                out.writeByte(6);
                out.writeDouble(d);
            } else if (value instanceof String s) {
                out.writeByte(8);
                out.writeUTF(s);
            } else if (value instanceof ListTag list) {
                out.writeByte(9);
                out.writeInt(list.size());
                for (Tag tag : list) ((CompoundTag) tag).write(out);
            } else {
                out.writeByte(TAG_COMPOUND);
                ((CompoundTag) value).write(out);
            }
        }
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (int n = in.readInt(); n > 0; n--) {
            String key = in.readUTF();
            tag.values.put(key, switch (in.readByte()) {
                case 1 -> in.readBoolean();
                case 3 -> in.readInt();
                case 5 -> in.readFloat();
                case 6 -> in.readDouble();
                case 8 -> in.readUTF();
                case 9 -> {
                    ListTag list = new ListTag();
                    for (int i = in.readInt(); i > 0; i--) list.add(read(in));
                    yield list;
                }
                default -> read(in);
            });
        }
        return tag;
    }
}
