/*
 * Defines a custom Damage enchantment with levels 1 to 5, targeted at weapons, that conflicts with
 * nothing; the numeric ID goes straight to Bukkit's Enchantment base.
 */
package ml.jadss.jadenchs.enchantments;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

public class DamageEnch extends Enchantment {

    public DamageEnch(int ID) {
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
        return "Damage";
    }

    @Override
    public int getMaxLevel() {
        return 5;
    }

    public int getStartLevel() {
        return 1;
    }

    public EnchantmentTarget getItemTarget() {
        return EnchantmentTarget.WEAPON;
    }

    public boolean conflictsWith(Enchantment enchantment) {
        return false;
    }

    /**
     * Returning true lets any item stack take this enchantment, not only weapons.
     */
    public boolean canEnchantItem(ItemStack itemStack) {
        return true;
    }
}
