/*
 * Lets a player with a pending enchant type cancel, in any letter case, to drop the pending
 * enchant and get a level-1 book back, and hides that chat line.
 */
package ml.jadss.jadenchs.listeners;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.management.EnchantInfo;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerChatListener implements Listener {

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onChat(AsyncPlayerChatEvent e) {
        if (e.getMessage().equalsIgnoreCase("cancel")
                && JadEnchs.getInstance().getWaitingToEnchant().containsKey(e.getPlayer().getUniqueId())) {
            // Chat arrives off the main thread, so the map update and the inventory change are
            // scheduled onto the main thread. The entry is read again there because it may be gone
            // by then, which is what the null check covers.
            Bukkit.getScheduler().runTask(JadEnchs.getInstance(), () -> {
                EnchantInfo info = JadEnchs.getInstance().getWaitingToEnchant().get(e.getPlayer().getUniqueId());
                JadEnchs.getInstance().getWaitingToEnchant().remove(e.getPlayer().getUniqueId());
                if (info != null)
                    e.getPlayer().getInventory().addItem(JadEnchs.getInstance().getEnchManager().getBook(info, 1));
            });
            e.setCancelled(true);
        }
    }
}
