/*
 * Builds and serves the registry of plugin enchants. The constructor creates all nine enchant
 * objects and keeps an EnchantInfo, under its config key, for each one enabled in config. It also
 * records two one-way incompatible pairs and, when asked, registers the kept enchants with Bukkit
 * through reflection. isBook maps an item back to its EnchantInfo, and three builders make the
 * real book, the menu display and the shop display, all with the configured material and damage.
 */
package ml.jadss.jadenchs.management;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.enchantments.DamageEnch;
import ml.jadss.jadenchs.enchantments.HasteEnch;
import ml.jadss.jadenchs.enchantments.HealEnch;
import ml.jadss.jadenchs.enchantments.HealthBoostEnch;
import ml.jadss.jadenchs.enchantments.LumberJackEnch;
import ml.jadss.jadenchs.enchantments.RocketEnch;
import ml.jadss.jadenchs.enchantments.SpeedEnch;
import ml.jadss.jadenchs.enchantments.StrikeEnch;
import ml.jadss.jadenchs.enchantments.UnstableArrowsEnch;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchantManager {

    /**
     * Holds only enabled enchants, keyed by config id, so a lookup for a disabled one returns
     * null.
     */
    private HashMap<String, EnchantInfo> enchants = new HashMap<>();
    /**
     * Each key holds one partner and each pair is stored one way, heal to rocket and strike to
     * unstable arrows, with no reverse entry.
     */
    private HashMap<EnchantInfo, EnchantInfo> incompatible = new HashMap<>();

    public EnchantManager(boolean registerEnchants) {
        // All nine objects are built with distinct ids whether enabled or not; disabled ones are
        // simply never stored.
        Enchantment eDamage = new DamageEnch(101);
        Enchantment eHeal = new HealEnch(102);
        Enchantment eHealthBoost = new HealthBoostEnch(103);
        Enchantment eLumberJack = new LumberJackEnch(104);
        Enchantment eRocket = new RocketEnch(105);
        Enchantment eSpeed = new SpeedEnch(106);
        Enchantment eStrike = new StrikeEnch(107);
        Enchantment eUnstableArrows = new UnstableArrowsEnch(108);
        Enchantment eHaste = new HasteEnch(109);
        // getBoolean yields false for a missing key, so an enchant absent from config stays
        // disabled.
        if (JadEnchs.getInstance().getConfig().getBoolean("enchants.damage.enabled")) {
            // The target is a material-name fragment, either a suffix such as _SWORD or a whole
            // name such as BOW for the bow enchants.
            getEnchants().put("damage", new EnchantInfo(eDamage, "damage", "_SWORD"));
        }
        if (JadEnchs.getInstance().getConfig().getBoolean("enchants.heal.enabled")) {
            getEnchants().put("heal", new EnchantInfo(eHeal, "heal", "_SWORD"));
        }
        if (JadEnchs.getInstance().getConfig().getBoolean("enchants.health_boost.enabled")) {
            getEnchants().put("health_boost", new EnchantInfo(eHealthBoost, "health_boost", "_CHESTPLATE"));
        }
        if (JadEnchs.getInstance().getConfig().getBoolean("enchants.lumberjack.enabled")) {
            getEnchants().put("lumberjack", new EnchantInfo(eLumberJack, "lumberjack", "_AXE"));
        }
        if (JadEnchs.getInstance().getConfig().getBoolean("enchants.rocket.enabled")) {
            getEnchants().put("rocket", new EnchantInfo(eRocket, "rocket", "_SWORD"));
        }
        if (JadEnchs.getInstance().getConfig().getBoolean("enchants.speed.enabled")) {
            getEnchants().put("speed", new EnchantInfo(eSpeed, "speed", "_BOOTS"));
        }
        if (JadEnchs.getInstance().getConfig().getBoolean("enchants.strike.enabled")) {
            getEnchants().put("strike", new EnchantInfo(eStrike, "strike", "BOW"));
        }
        if (JadEnchs.getInstance().getConfig().getBoolean("enchants.unstable_arrows.enabled")) {
            getEnchants().put("unstable_arrows", new EnchantInfo(eUnstableArrows, "unstable_arrows", "BOW"));
        }
        if (JadEnchs.getInstance().getConfig().getBoolean("enchants.haste.enabled")) {
            getEnchants().put("haste", new EnchantInfo(eHaste, "haste", "_PICKAXE"));
        }
        // When an enchant is disabled, its get returns null and the pair is still stored with a
        // null key or value. If heal and strike are both off, the second put overwrites the first
        // null-keyed entry.
        incompatible.put(getEnchants().get("heal"), getEnchants().get("rocket"));
        incompatible.put(getEnchants().get("strike"), getEnchants().get("unstable_arrows"));
        if (registerEnchants) {
            // The registration and log order follows HashMap key order, not the order above.
            for (String key : getEnchants().keySet()) {
                if (registerEnchant(getEnchants().get(key).getEnchantment())) {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
                            "&3&lJadEnchs &7>> &bEnchantment &l" + key + " &3Registered&e!"));
                } else {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
                            "&3&lJadEnchs &7>> &bEnchantment &l" + key + " &cdidn't &3Register&e!"));
                }
            }
        }
    }

    /**
     * Opens Bukkit's registration flag through reflection and leaves it open. Any exception, such
     * as a missing field or an id or name already taken, yields false rather than propagating.
     */
    private boolean registerEnchant(Enchantment ench) {
        try {
            // Bukkit only accepts new enchantments while this flag is set
            Field f = Enchantment.class.getDeclaredField("acceptingNew");
            f.setAccessible(true);
            f.set(null, true);
            Enchantment.registerEnchantment(ench);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the EnchantInfo for an item of the configured book material that carries exactly one
     * enchantment matching an enabled plugin enchant. A null item and every other case return
     * null.
     */
    public EnchantInfo isBook(ItemStack item) {
        if (item != null && item.hasItemMeta()) {
            if (item.getType().equals(
                    JadEnchs.getInstance().getComp().matParser(JadEnchs.getInstance().getConfig().getString("enchantedBook.item.material")))) {
                Set<Enchantment> enchs =  item.getEnchantments().keySet();
                // Zero or several enchantments both mean the item is not a plugin book, and this
                // check also guarantees the loop below reads exactly one element.
                if (enchs.size() != 1) {
                    return null;
                }
                Enchantment ench = null;
                for (Enchantment e : enchs) {
                    ench = e;
                }
                // Scans only the enabled enchants, so a book whose enchant is disabled in config
                // is not recognised.
                for (EnchantInfo info : getEnchants().values()) {

                    if (ench.equals(info.getEnchantment())) {
                        return info;
                    }
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Builds the book that players hold and apply. Material and damage come from config, with the
     * damage cast to short, and the item is made unbreakable with that flag, potion effects and
     * attributes hidden.
     */
    public ItemStack getBook(EnchantInfo info, int level) {
        ItemStack item = new ItemStack(JadEnchs.getInstance().getComp().matParser
                (JadEnchs.getInstance().getConfig().getString("enchantedBook.item.material")),1,
                (short) JadEnchs.getInstance().getConfig().getInt("enchantedBook.item.damage"));
        ItemMeta meta = item.getItemMeta();
        meta.spigot().setUnbreakable(true);
        meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE, ItemFlag.HIDE_POTION_EFFECTS, ItemFlag.HIDE_ATTRIBUTES);
        // With ignoreLevelRestriction false, Bukkit refuses levels outside the enchant's range.
        // For example, level 6 of Strike (max 5) gives a book with no enchant, which isBook then
        // rejects.
        meta.addEnchant(info.getEnchantment(), level, false);
        // %enchant% becomes the levelled display name, and & codes are translated after the
        // replacement, so codes inside the display name work too.
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
                JadEnchs.getInstance().getConfig().getString("enchantedBook.meta.displayName")
                        .replace("%enchant%", info.getDisplayName(level))));
        List<String> lore = new ArrayList<>();
        for (String line : JadEnchs.getInstance().getConfig().getStringList("enchantedBook.meta.lore")) {
            lore.add(ChatColor.translateAlternateColorCodes('&', line
                    .replace("%enchant%", info.getDisplayName(level))));
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Builds the display item for the menu view. Its name carries the level, while the lore lines
     * show the name with %lvl% removed and %maxlvl% filled, followed by the enchant's own
     * explanation lines.
     */
    public ItemStack getMenuBook(EnchantInfo info, int level) {
        ItemStack item = new ItemStack(JadEnchs.getInstance().getComp().matParser
                (JadEnchs.getInstance().getConfig().getString("enchantedBook.item.material")),1,
                (short) JadEnchs.getInstance().getConfig().getInt("enchantedBook.item.damage"));
        ItemMeta meta = item.getItemMeta();
        meta.spigot().setUnbreakable(true);
        meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE, ItemFlag.HIDE_POTION_EFFECTS, ItemFlag.HIDE_ATTRIBUTES);
        meta.addEnchant(info.getEnchantment(), level, false);
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
                JadEnchs.getInstance().getConfig().getString("menu.enchantedBook.displayName")
                        .replace("%enchant%", info.getDisplayName(level))));
        List<String> lore = new ArrayList<>();
        for (String line : JadEnchs.getInstance().getConfig().getStringList("menu.enchantedBook.lore")) {
            lore.add(ChatColor.translateAlternateColorCodes('&', line
                    .replace("%enchant%", info.getDisplayName().replace("%lvl%", ""))
            .replace("%maxlvl%", String.valueOf(info.getMaxLevel()))));
        }
        for (String line : info.getMenuExplanation()) {
            lore.add(ChatColor.translateAlternateColorCodes('&', line
                    .replace("%enchant%", info.getDisplayName().replace("%lvl%", ""))
                    .replace("%maxlvl%", String.valueOf(info.getMaxLevel()))));
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Builds the display item for the shop view, always at level 1. Only the shop lore lines get
     * %cost% from the enchant's configured cost, while the explanation lines get the same
     * substitutions as on the menu book.
     */
    public ItemStack getShopBook(EnchantInfo info) {
        ItemStack item = new ItemStack(JadEnchs.getInstance().getComp().matParser
                (JadEnchs.getInstance().getConfig().getString("enchantedBook.item.material")),1,
                (short) JadEnchs.getInstance().getConfig().getInt("enchantedBook.item.damage"));
        ItemMeta meta = item.getItemMeta();
        meta.spigot().setUnbreakable(true);
        meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE, ItemFlag.HIDE_POTION_EFFECTS, ItemFlag.HIDE_ATTRIBUTES);
        meta.addEnchant(info.getEnchantment(),1, false);
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
                JadEnchs.getInstance().getConfig().getString("shop.buyEnchantedBooks.displayName")
                        .replace("%enchant%", info.getDisplayName(1))));
        List<String> lore = new ArrayList<>();
        for (String line : JadEnchs.getInstance().getConfig().getStringList("shop.buyEnchantedBooks.lore")) {
            lore.add(ChatColor.translateAlternateColorCodes('&', line
                    .replace("%enchant%", info.getDisplayName(1))
            .replace("%cost%", String.valueOf(info.getCost()))
            .replace("%maxlvl%", String.valueOf(info.getMaxLevel()))));
        }
        for (String line : info.getMenuExplanation()) {
            lore.add(ChatColor.translateAlternateColorCodes('&', line
                    .replace("%enchant%", info.getDisplayName().replace("%lvl%", ""))
                    .replace("%maxlvl%", String.valueOf(info.getMaxLevel()))));
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }


    /**
     * Returns the live map rather than a copy, so any change a caller makes alters what isBook
     * recognises.
     */
    public HashMap<String, EnchantInfo> getEnchants() {
        return this.enchants;
    }

    public HashMap<EnchantInfo, EnchantInfo> getIncompatibles() {
        return this.incompatible;
    }
}
