/*
 * Describes the Rocket weapon enchantment: levels 1 to 10, neither treasure nor cursed, and
 * accepted on any item. EnchListeners.onInteractListener2 gives its sneak-right-click launch, and
 * checkFallDamage handles the fall after it.
 */
package ml.jadss.jadenchs.enchantments;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

public class RocketEnch extends Enchantment {

    public RocketEnch(int ID) {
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
        return "Rocket";
    }

    /**
     * The launch factor is amplifier times level, so level 10 with amplifier 0.5 sets an upward
     * speed of 5.0.
     */
    @Override
    public int getMaxLevel() {
        return 10;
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
