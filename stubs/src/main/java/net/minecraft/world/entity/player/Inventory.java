// Stand-in for Minecraft's player Inventory: 36 main slots, then 4 armour slots and the offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final int MAIN_SLOTS = 36;
    private final ItemStack[] slots = new ItemStack[41];

    public Inventory() {
        clearContent();
    }

    public int getContainerSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        slots[slot] = stack;
    }

    public void clearContent() {
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    public void setChanged() {
    }

    /** Puts the stack into the first empty main slot; false when there is none. */
    public boolean add(ItemStack stack) {
        for (int slot = 0; slot < MAIN_SLOTS; slot++) {
            if (slots[slot].isEmpty()) {
                slots[slot] = stack;
                return true;
            }
        }
        return false;
    }
}
