// Stand-in for Minecraft's ItemStack: an item and a count, with its tag and network forms.
package net.minecraft.world.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /**
     * Writes the id as text and then the count; Minecraft writes the count first (only 0 for an
     * empty stack), then a registry number and components.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> buf.writeUtf(stack.item.toString(), 256).writeVarInt(stack.count),
            buf -> new ItemStack(Item.byId(buf.readUtf(256)), buf.readVarInt()));
    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return new ItemStack(Item.byId(tag.getString("id")), tag.getInt("count"));
    }

    public CompoundTag saveOptional(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        if (!isEmpty()) {
            tag.putString("id", item.toString());
            tag.putInt("count", count);
        }
        return tag;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public ItemStack copy() {
        return new ItemStack(item, count);
    }

    public Component getHoverName() {
        return Component.literal(item.toString());
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
