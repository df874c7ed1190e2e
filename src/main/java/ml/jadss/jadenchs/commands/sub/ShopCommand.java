/*
 * Opens the enchant shop inventory for a player and confirms it with a configured message. Any
 * other sender gets the not-a-player message; the dispatcher only reaches this class while the
 * shop is enabled.
 */
package ml.jadss.jadenchs.commands.sub;

import java.nio.file.AccessDeniedException;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.utils.InventoryCreator;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ShopCommand {

    private InventoryCreator creator;

    public ShopCommand(CommandSender sender) {
        if(sender instanceof Player) {
            try {
                // A new InventoryCreator is made on each command, so the shop is rebuilt every
                // time it is opened.
                creator = new InventoryCreator("shop");
            } catch (AccessDeniedException e) {
            }
            Player pl = (Player) sender;
            pl.openInventory(creator.createShop());
            pl.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("messages.miscCommandMessages.shopOpen")));
        } else sender.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("messages.notAPlayer")));
    }

}
