/*
 * Describes the Health Boost enchantment for chest armour: levels 1 to 20, neither treasure nor
 * cursed, and in conflict with nothing. EnchListeners.onMove grants its lasting HEALTH_BOOST
 * effect.
 */
package ml.jadss.jadenchs.enchantments;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

public class HealthBoostEnch extends Enchantment {

    public HealthBoostEnch(int ID) {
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
        return "Health Boost";
    }

    /**
     * The listener multiplies the level by the configured amplifier, so level 20 with amplifier 1
     * gives potion amplifier 20.
     */
    @Override
    public int getMaxLevel() {
        return 20;
    }

    @Override
    public int getStartLevel() {
        return 1;
    }

    @Override
    public EnchantmentTarget getItemTarget() {
        return EnchantmentTarget.ARMOR_TORSO;
    }

    @Override
    public boolean conflictsWith(Enchantment other) {
        return false;
    }

    @Override
    public boolean canEnchantItem(ItemStack item) {
        return true;
    }
}
