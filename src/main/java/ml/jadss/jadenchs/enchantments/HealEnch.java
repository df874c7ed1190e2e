/*
 * Describes the single-level Heal enchantment for weapons: neither treasure nor cursed and
 * accepted on any item. EnchListeners.onInteractListener gives its sneak-right-click full heal,
 * which has a cooldown.
 */
package ml.jadss.jadenchs.enchantments;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

public class HealEnch extends Enchantment {

    public HealEnch(int ID) {
        super(ID);
    }

    public boolean isTreasure() {
        return false;
    }

    public boolean isCursed() {
        return false;
    }

    @Override
    public String getName() {
        return "Heal";
    }

    @Override
    public int getMaxLevel() {
        return 1;
    }

    @Override
    public int getStartLevel() {
        return 1;
    }

    @Override
    public EnchantmentTarget getItemTarget() {
        return EnchantmentTarget.WEAPON;
    }

    /**
     * Answers true for every enchantment passed in, itself included.
     */
    @Override
    public boolean conflictsWith(Enchantment other) {
        return true;
    }

    @Override
    public boolean canEnchantItem(ItemStack item) {
        return true;
    }
}
