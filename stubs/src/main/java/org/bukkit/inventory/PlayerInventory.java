// Stand-in for Bukkit's PlayerInventory: 36 slots and 4 armour slots, handed out and taken in as copies.
package org.bukkit.inventory;

public class PlayerInventory {
    private ItemStack[] contents = new ItemStack[36];
    private ItemStack[] armor = new ItemStack[4];

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setContents(ItemStack[] items) {
        contents = java.util.Arrays.copyOf(items, 36);
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        armor = java.util.Arrays.copyOf(items, 4);
    }
}
