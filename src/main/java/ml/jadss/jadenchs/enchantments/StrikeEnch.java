/*
 * Declares a custom enchantment built with whatever numeric id the caller passes. It reports the
 * name Strike, levels 1 to 5 and bows as its target, and is never treasure or cursed.
 */
package ml.jadss.jadenchs.enchantments;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

public class StrikeEnch extends Enchantment {

    public StrikeEnch(int ID) {
        super(ID);
    }

    @Override
    public boolean isTreasure() {
        return false;
    }

    @Override
    public boolean isCursed() {
        return false;
    }

    @Override
    public String getName() {
        return "Strike";
    }

    @Override
    public int getMaxLevel() {
        return 5;
    }

    @Override
    public int getStartLevel() {
        return 1;
    }

    @Override
    public EnchantmentTarget getItemTarget() {
        return EnchantmentTarget.BOW;
    }

    @Override
    public boolean conflictsWith(Enchantment other) {
        return false;
    }

    @Override
    public boolean canEnchantItem(ItemStack item) {
        // Accepts every item, bow or not, so this check does not enforce the bow target reported
        // above.
        return true;
    }
}
