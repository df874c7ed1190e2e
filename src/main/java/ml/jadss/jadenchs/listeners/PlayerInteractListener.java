/*
 * Arms a plugin book. Interacting while sneaking with one in hand clears the held slot and records
 * its enchant as the player's pending enchant, keyed by UUID, for the sneak and chat listeners to
 * complete or undo.
 */
package ml.jadss.jadenchs.listeners;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.management.EnchantInfo;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteractListener implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        if (JadEnchs.getInstance().getEnchManager().isBook(e.getItem()) != null) {
            Player pl = e.getPlayer();
            // A player can have only one pending enchant. Any book interaction while one is
            // pending, sneaking or not, only sends the reminder.
            if (!JadEnchs.getInstance().getWaitingToEnchant().containsKey(pl.getUniqueId())) {
                if (e.getPlayer().isSneaking()) {
                    // Cancelling stops the book's normal use for this click.
                    e.setCancelled(true);
                    EnchantInfo info = JadEnchs.getInstance().getEnchManager().isBook(e.getItem());
                    pl.getInventory().setItem(pl.getInventory().getHeldItemSlot(), null);
                    JadEnchs.getInstance().getWaitingToEnchant().put(pl.getUniqueId(), info);
                    pl.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("messages.enchantActivated")));
                }
            } else {
                pl.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("messages.alreadyActivated")));
            }
        }
    }
}
