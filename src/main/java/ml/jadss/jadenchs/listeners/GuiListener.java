/*
 * Turns clicks in two plugin inventories, told apart only by their configured titles, into book
 * handouts. In the shop view, clicking a plugin book spends experience levels equal to its
 * configured cost and gives a level-1 copy. In the menu view, a player with the configured
 * permission gets the copy for free. Clicks in either view are cancelled.
 */
package ml.jadss.jadenchs.listeners;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.management.EnchantInfo;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class GuiListener implements Listener {

    @EventHandler
    public void onGuiClick(InventoryClickEvent e) {
        // The configured title is colour-translated before the comparison, because the view title
        // holds real colour codes rather than & codes.
        if (e.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&',
                JadEnchs.getInstance().getConfig().getString("shop.inventory.title")))) {
            e.setCancelled(true);
            Player player = (Player) e.getWhoClicked();
            // This is null for empty slots, for other materials, and for books whose single
            // enchant is not an enabled plugin enchant. Such clicks stay cancelled but do nothing.
            EnchantInfo info = JadEnchs.getInstance().getEnchManager().isBook(e.getCurrentItem());
            if (info == null) return;
            if (player.getLevel() >= info.getCost()) {
                // firstEmpty returns -1 when no slot is free, and checking this before deducting
                // keeps levels from being spent on a book with nowhere to go.
                if (player.getInventory().firstEmpty() != -1) {
                    player.setLevel(player.getLevel() - info.getCost());
                    player.getInventory().addItem(JadEnchs.getInstance().getEnchManager().getBook(info, 1));
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            JadEnchs.getInstance().getConfig().getString("shop.purchased")
                                    .replace("%enchant%", info.getDisplayName(1))));
                } else {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            JadEnchs.getInstance().getConfig().getString("messages.noInventorySpace")));
                }
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        JadEnchs.getInstance().getConfig().getString("messages.notEnoughMoney")));
            }
        } else if (e.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&',
                JadEnchs.getInstance().getConfig().getString("menu.inventory.title")))) {
            e.setCancelled(true);
            Player player = (Player) e.getWhoClicked();
            EnchantInfo info = JadEnchs.getInstance().getEnchManager().isBook(e.getCurrentItem());
            if (info == null) return;
            // A player without the permission gets no message at all.
            if (player.hasPermission(JadEnchs.getInstance().getConfig().getString("messages.giveCommand.permission"))) {
                if (player.getInventory().firstEmpty() != -1) {
                    // The give message strips %lvl% rather than filling it, while the shop message
                    // shows the level-1 numeral.
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            JadEnchs.getInstance().getConfig().getString("messages.giveCommand.given")
                                    .replace("%enchant%", info.getDisplayName().replace("%lvl%", ""))));
                    player.getInventory().addItem(JadEnchs.getInstance().getEnchManager().getBook(info, 1));
                } else {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            JadEnchs.getInstance().getConfig().getString("messages.noInventorySpace")));
                }
            }
        }
    }
}
