/* Stand-in for the Spigot 1.12.2 API (not served by any registry here): only what JadEnchs calls. */
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public abstract class Enchantment {

    private static final Map<Integer, Enchantment> byId = new HashMap<>();
    private static boolean acceptingNew = false;
    private final int id;

    public Enchantment(int id) {
        this.id = id;
    }

    public abstract String getName();

    public abstract int getMaxLevel();

    public abstract int getStartLevel();

    public abstract EnchantmentTarget getItemTarget();

    public abstract boolean isTreasure();

    public abstract boolean isCursed();

    public abstract boolean conflictsWith(Enchantment other);

    public abstract boolean canEnchantItem(ItemStack item);

    public static void registerEnchantment(Enchantment enchantment) {
        // Only ids are checked; Bukkit also refuses an already registered name.
        if (byId.containsKey(enchantment.id)) {
            throw new IllegalArgumentException("Enchantment id " + enchantment.id + " is already registered");
        }
        // Nothing here sets acceptingNew, so every new id is refused; Bukkit stops accepting only
        // after registering its own enchantments.
        if (!acceptingNew) {
            throw new IllegalStateException("Not accepting new enchantments");
        }
        byId.put(enchantment.id, enchantment);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Enchantment && ((Enchantment) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
