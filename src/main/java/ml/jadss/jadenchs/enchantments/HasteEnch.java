/*
 * Describes the Haste custom enchantment to Bukkit: a tool enchantment with levels 1 to 2 that is
 * neither treasure nor cursed and is accepted on any item. EnchListeners.onMove3 gives the
 * held-item Haste effect.
 */
package ml.jadss.jadenchs.enchantments;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

public class HasteEnch extends Enchantment {

    public HasteEnch(int ID) {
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
        return "Haste";
    }

    @Override
    public int getMaxLevel() {
        return 2;
    }

    @Override
    public int getStartLevel() {
        return 1;
    }

    @Override
    public EnchantmentTarget getItemTarget() {
        return EnchantmentTarget.TOOL;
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
