/*
 * Wraps a Bukkit ItemStack and applies the plugin's custom enchantments to it, keeping the real
 * enchantment and a colored lore line in step. applyEnchant first matches the material name
 * against the enchantment's target tool. It then checks the incompatible pairs from the enchant
 * manager against the custom enchants already on the item, and only after both checks does it
 * write the meta. The query methods all read the registry held by the plugin instance, so their
 * results follow what that registry holds. The wrapped stack is changed in place and handed back
 * by getEnchantedItem.
 */
package ml.jadss.jadenchs.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.management.EnchantInfo;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchantedItemStack {

    private ItemStack item;

    public EnchantedItemStack(ItemStack item) {
        this.item = item;
    }

    // 1 == applied // 2 == wrong tool // 3 == COMPATIBILITY
    public int applyEnchant(EnchantInfo info) {
        // This is a suffix match on the material name, so a target such as "PICKAXE" accepts every
        // material whose name ends with it.
        if (item.getType().toString().endsWith(info.getTargetTool())) {
            if (getCompatibility(info)) {
                if (item.hasItemMeta()) {
                    // When the item already has this enchantment, its level goes up by one, capped
                    // at the enchantment's max level, but only if the lore line for the current
                    // level is found.
                    if (item.getItemMeta().hasEnchant(info.getEnchantment())) {
                        ItemMeta meta = item.getItemMeta();
                        List<String> lore = new ArrayList<>();
                        if (item.getItemMeta().hasLore()) {
                            lore.addAll(item.getItemMeta().getLore());
                        }
                        // Raise the level (up to the max) when the lore line is already present
                        for (int i = 0; i < lore.size(); i++) {
                            // The lore is searched for the current level's display name. For
                            // example, level 2 with max 3 becomes 3, while level 3 with max 3 is
                            // rewritten at 3 unchanged.
                            if (lore.get(i).contains(ChatColor.translateAlternateColorCodes('&', info.getDisplayName(getCustomEnchLevel(info))))) {
                                int enchantmentLevel = getCustomEnchLevel(info) + 1;
                                if (enchantmentLevel > info.getEnchantment().getMaxLevel())
                                    enchantmentLevel = info.getEnchantment().getMaxLevel();
                                lore.set(i, ChatColor.translateAlternateColorCodes('&', info.getDisplayName(enchantmentLevel)));
                                // Passing false for ignoreLevelRestriction keeps Bukkit's own
                                // level limit on the added enchant.
                                meta.addEnchant(info.getEnchantment(), enchantmentLevel, false);
                                meta.setLore(lore);
                                item.setItemMeta(meta);
                                return 1;
                            }
                        }
                        // If no lore line was found, the line for the current level is put first
                        // and the enchant is re-added at that same level.
                        List<String> loreFinal = new ArrayList<>();
                        loreFinal.add(ChatColor.translateAlternateColorCodes('&', info.getDisplayName(getCustomEnchLevel(info))));
                        loreFinal.addAll(lore);
                        meta.addEnchant(info.getEnchantment(), getCustomEnchLevel(info), false);
                        meta.setLore(loreFinal);
                        item.setItemMeta(meta);
                        return 1;
                    } else {
                        // The item is not yet enchanted, so getCustomEnchLevel returns 1 here and
                        // the enchant starts at level 1 with its lore line at the top.
                        ItemMeta meta = item.getItemMeta();
                        List<String> lore = new ArrayList<>();
                        if (item.getItemMeta().hasLore()) {
                            lore.addAll(item.getItemMeta().getLore());
                        }
                        List<String> loreFinal = new ArrayList<>();
                        meta.addEnchant(info.getEnchantment(), getCustomEnchLevel(info), false);
                        loreFinal.add(ChatColor.translateAlternateColorCodes('&', info.getDisplayName(getCustomEnchLevel(info))));
                        loreFinal.addAll(lore);
                        meta.setLore(loreFinal);
                        item.setItemMeta(meta);
                        return 1;
                    }
                } else {
                    // For an item with no meta yet, the enchant is added at level 1 and its lore
                    // line is placed above any existing lore.
                    ItemMeta meta = item.getItemMeta();
                    List<String> lore = new ArrayList<>();
                    if (item.getItemMeta().hasLore()) {
                        lore.addAll(item.getItemMeta().getLore());
                    }
                    List<String> loreFinal = new ArrayList<>();
                    meta.addEnchant(info.getEnchantment(), 1, false);
                    loreFinal.add(ChatColor.translateAlternateColorCodes('&', info.getDisplayName(getCustomEnchLevel(info))));
                    loreFinal.addAll(lore);
                    meta.setLore(loreFinal);
                    item.setItemMeta(meta);
                    return 1;
                }
            } else
                return 3;
        } else
            return 2;
    }

    /**
     * Returns the enchantment's current level on the item, or 1 when the item does not have it.
     */
    public int getCustomEnchLevel(EnchantInfo info) {
        if (item.getItemMeta().hasEnchant(info.getEnchantment()))
            return item.getItemMeta().getEnchantLevel(info.getEnchantment());
        else
            return 1;
    }

    public boolean hasCustomEnchants() {
        if (!item.hasItemMeta())
            return false;
        // Checks every registered custom enchantment and returns true on the first one found on
        // the item.
        for (EnchantInfo info : JadEnchs.getInstance().getEnchManager().getEnchants().values()) {
            if (item.getItemMeta().hasEnchant(info.getEnchantment()))
                return true;
        }
        return false;
    }

    /**
     * The result follows the order of the item's enchantment map. An item enchantment that matches
     * several registry entries adds each of them.
     */
    public List<EnchantInfo> getCustomEnchants() {
        List<EnchantInfo> enchants = new ArrayList<>();
        if (!hasCustomEnchants())
            return enchants;
        for (Enchantment ench : item.getEnchantments().keySet()) {
            for (EnchantInfo info : JadEnchs.getInstance().getEnchManager().getEnchants().values()) {
                if (ench.equals(info.getEnchantment()))
                    enchants.add(info);
            }
        }
        return enchants;
    }

    public boolean hasCustomEnchant(EnchantInfo info) {
        for (EnchantInfo ench: getCustomEnchants()) {
            if (ench.equals(info))
                return true;
        }
        return false;
    }

    /**
     * The incompatibles map stores each pair only one way. Each existing enchant is therefore
     * looked up both as a value, finding its key, and as a key, comparing its value, so a pair
     * blocks in both directions.
     */
    private boolean getCompatibility(EnchantInfo newEnchant) {
        if (!hasCustomEnchants()) {
            return true;
        } else {
            List<EnchantInfo> list = getCustomEnchants();
            if (list.isEmpty()) {
                return true;
            } else {
                HashMap<EnchantInfo, EnchantInfo> notCompatible = JadEnchs.getInstance().getEnchManager().getIncompatibles();
                for (EnchantInfo info: list) {
                    // Because this is an else-if, an enchant that appears as a value is checked
                    // only on that side, even if it is also a key.
                    if (notCompatible.containsValue(info)) {
                        EnchantInfo key = getKey(notCompatible, info);
                        if (newEnchant.equals(key))
                            return false;
                    } else if (notCompatible.containsKey(info)) {
                        if (newEnchant.equals(notCompatible.get(info)))
                            return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Does a reverse lookup by linear scan and returns the first key whose value equals the
     * argument, or null if none does.
     */
    private EnchantInfo getKey(HashMap<EnchantInfo, EnchantInfo> hashMap, EnchantInfo key) {
        for (EnchantInfo info: hashMap.keySet()) {
            if (hashMap.get(info).equals(key))
                return info;
        }
        return null;
    }

    /**
     * Returns the same stack instance that applyEnchant changed in place.
     */
    public ItemStack getEnchantedItem() {
        return item;
    }

}
