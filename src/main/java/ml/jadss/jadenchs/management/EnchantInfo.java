/*
 * Holds an enchantment together with its config key and its target-tool string. Apart from the
 * enchantment getters, every value is read from the plugin config under enchants.<configID> on
 * each call, so nothing is cached here.
 */
package ml.jadss.jadenchs.management;

import java.util.List;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.utils.RomanNumbers;

import org.bukkit.enchantments.Enchantment;

public class EnchantInfo {

    private Enchantment enchantment;
    private String configID;
    private String target;

    public EnchantInfo(Enchantment enchantment, String configID, String target)
            throws NullPointerException {
        // Rejects only the case where both the enchantment and the config key are null. Either one
        // alone may be null, but the enchantment getters below need a non-null enchantment.
        if (enchantment == null && configID == null) {
            throw new NullPointerException("A value specified to \"Enchant info\" is null, how is this possible?");
        }
        this.enchantment = enchantment;
        this.configID = configID;
        this.target = target;
    }

    public Enchantment getEnchantment() {
        return this.enchantment;
    }

    public String getEnchantmentName() {
        return this.enchantment.getName();
    }

    public String getConfigID() {
        return this.configID;
    }

    public String getTargetTool() {
        return this.target;
    }

    public int getMaxLevel() {
        return this.enchantment.getMaxLevel();
    }

    public String getDisplayName() {
            return JadEnchs.getInstance().getConfig().getString("enchants." + this.configID + ".displayName");
    }

    /**
     * Fills %lvl% with the level's Roman numeral, while the one-argument form above leaves the
     * placeholder for callers to strip.
     */
    public String getDisplayName(int level) {
        return JadEnchs.getInstance().getConfig().getString("enchants." + this.configID
                + ".displayName").replace("%lvl%", new RomanNumbers(level).getRomanNumber());
    }

    public int getMenuSlot() {
        // Config slots count from 1 and inventory indices from 0, so slot 1 becomes index 0. A
        // missing key reads as 0 and gives -1.
        return JadEnchs.getInstance().getConfig().getInt("enchants." + this.configID + ".menu.slot") - 1;
    }

    public List<String> getMenuExplanation() {
        return JadEnchs.getInstance().getConfig().getStringList("enchants." + this.configID + ".menu.explanation");
    }

    /**
     * The cost is compared against and deducted from the player's experience levels in the shop.
     */
    public int getCost() {
        return JadEnchs.getInstance().getConfig().getInt("enchants." + this.configID + ".shop.cost");
    }

    public boolean showInShop() {
        return JadEnchs.getInstance().getConfig().getBoolean("enchants." + this.configID + ".shop.show");
    }

    public int getShopSlot() {
        return JadEnchs.getInstance().getConfig().getInt("enchants." + this.configID + ".shop.slot") - 1;
    }
}
