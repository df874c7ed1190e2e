/*
 * Builds the plugin's shop and menu chest inventories from config. The constructor picks the
 * "shop" or "menu" section, ignoring case, to read the row count and the colored title, and
 * rejects any other type. The caller must then call the create method that matches the type,
 * because each create method uses the constructor's rows and title but reads its filler item from
 * its own section. Every slot is filled with the filler first, then enchantment books overwrite
 * the filler at their configured slots.
 */
package ml.jadss.jadenchs.utils;

import java.nio.file.AccessDeniedException;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.management.EnchantInfo;
import ml.jadss.jadenchs.management.EnchantManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryCreator {

    /**
     * This field is set when the object is constructed, so the plugin instance and its enchant
     * manager must already exist.
     */
    private EnchantManager manager = JadEnchs.getInstance().getEnchManager();
    private Integer rows;
    private String title;

    public InventoryCreator(String type) throws AccessDeniedException {
        if (type.equalsIgnoreCase("shop")) {
            rows = JadEnchs.getInstance().getConfig().getInt("shop.inventory.rows");
            title = ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("shop.inventory.title"));
        } else if (type.equalsIgnoreCase("menu")) {
            rows = JadEnchs.getInstance().getConfig().getInt("menu.inventory.rows");
            title = ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("menu.inventory.title"));
        } else {
            throw new AccessDeniedException("No! You cannot use that type! stop !");
        }
    }

    public Inventory createShop() {
        // Each row holds 9 slots, so 3 rows gives 27.
        Inventory inv = Bukkit.createInventory(null, rows * 9, title);
        // The material name goes through the compat parser, and the damage value is cast to short
        // to use as the item's data value.
        ItemStack backItem = new ItemStack(JadEnchs.getInstance().getComp().matParser(JadEnchs.getInstance().getConfig().getString("shop.inventory.backItem.material")), 1, (short) JadEnchs.getInstance().getConfig().getInt("shop.inventory.backItem.damage"));
        ItemMeta backMeta = backItem.getItemMeta();
        backMeta.setDisplayName("");
        backItem.setItemMeta(backMeta);
        // The same filler ItemStack is placed in every slot.
        for (int i = 0; i < rows * 9; i++) {
            inv.setItem(i, backItem);
        }
        for (EnchantInfo info: manager.getEnchants().values()) {
            // Only enchantments flagged for the shop get a book; any other slot keeps the filler.
            if (info.showInShop()) {
                inv.setItem(info.getShopSlot(), manager.getShopBook(info));
            }
        }
        return inv;
    }

    public Inventory createMenu() {
        Inventory inv = Bukkit.createInventory(null, rows * 9, title);
        ItemStack backItem = new ItemStack(JadEnchs.getInstance().getComp().matParser(JadEnchs.getInstance().getConfig().getString("menu.inventory.backItem.material")), 1, (short) JadEnchs.getInstance().getConfig().getInt("menu.inventory.backItem.damage"));
        ItemMeta backMeta = backItem.getItemMeta();
        backMeta.setDisplayName("");
        backItem.setItemMeta(backMeta);
        for (int i = 0; i < rows * 9; i++) {
            inv.setItem(i, backItem);
        }
        for (EnchantInfo info: manager.getEnchants().values()) {
            // Every registered enchantment gets a book, always built for level 1.
            inv.setItem(info.getMenuSlot(), manager.getMenuBook(info, 1));
        }
        return inv;
    }
}
