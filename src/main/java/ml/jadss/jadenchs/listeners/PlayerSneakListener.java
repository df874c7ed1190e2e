/*
 * Completes a pending enchant when the player stops sneaking. The enchant stored by the interact
 * listener is applied to the item in hand through EnchantedItemStack, and the numeric result picks
 * the message. Every handled result clears the pending entry, and on the failure codes a level-1
 * book is handed back so the enchant is not lost.
 */
package ml.jadss.jadenchs.listeners;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.management.EnchantInfo;
import ml.jadss.jadenchs.management.EnchantManager;
import ml.jadss.jadenchs.utils.EnchantedItemStack;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerSneakListener implements Listener {

    @EventHandler
    public void onSneak(PlayerToggleSneakEvent e) {
        Player pl = e.getPlayer();
        ItemStack item = e.getPlayer().getItemInHand();
        if (item == null) return;
        // isSneaking gives the new state, so this branch runs when the player stands up after the
        // sneak-click that armed the book.
        if (!e.isSneaking()) {
            if (JadEnchs.getInstance().getWaitingToEnchant().containsKey(pl.getUniqueId())) {
                EnchantInfo info = JadEnchs.getInstance().getWaitingToEnchant().get(pl.getUniqueId());
                EnchantedItemStack updated = new EnchantedItemStack(item);
                item = updated.getEnchantedItem();
                // The codes are used here as 1 applied, 2 wrong tool, 3 incompatible enchant and 4
                // other error. Any other value leaves the entry pending, so the next stand-up
                // tries again.
                int result = updated.applyEnchant(info);
                if (result == 1) {
                    JadEnchs.getInstance().getWaitingToEnchant().remove(pl.getUniqueId());
                    pl.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("messages.enchanted")));
                } else if (result == 2) {
                    JadEnchs.getInstance().getWaitingToEnchant().remove(pl.getUniqueId());
                    // The returned book is always level 1, because the pending entry holds no
                    // level.
                    pl.getInventory().addItem(getEnchMan().getBook(info, 1));
                    pl.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("messages.notCorrectTool")));
                } else if (result == 3) {
                    JadEnchs.getInstance().getWaitingToEnchant().remove(pl.getUniqueId());
                    pl.getInventory().addItem(getEnchMan().getBook(info, 1));
                    pl.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("messages.incompatibleEnch")));
                } else if (result == 4) {
                    JadEnchs.getInstance().getWaitingToEnchant().remove(pl.getUniqueId());
                    pl.getInventory().addItem(getEnchMan().getBook(info, 1));
                    pl.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("messages.unknownError")));
                }
            }
        }
    }

    private EnchantManager getEnchMan() {
        return JadEnchs.getInstance().getEnchManager();
    }
}
