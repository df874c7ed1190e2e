/* Stand-in for the Spigot 1.12.2 API (not served by any registry here): only what JadEnchs calls. */
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * The held slot stays at 0, and armour sits in two fields outside the 36 slots.
 */
public class PlayerInventory extends Inventory {

    private int heldItemSlot = 0;
    private ItemStack chestplate;
    private ItemStack boots;

    public PlayerInventory() {
        super(36, "Player");
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public ItemStack getItemInHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    public void setItemInHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }

    public ItemStack getChestplate() {
        return chestplate;
    }

    public void setChestplate(ItemStack chestplate) {
        this.chestplate = chestplate;
    }

    public ItemStack getBoots() {
        return boots;
    }

    public void setBoots(ItemStack boots) {
        this.boots = boots;
    }
}
