/*
 * Gives one enchanted book for a named enchant to an online player, after checking the sender's
 * permission; the console skips that check. Each failed check sends a configured message and
 * returns before anything is given.
 */
package ml.jadss.jadenchs.commands.sub;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.management.EnchantInfo;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GiveCommand {

    public GiveCommand(CommandSender sender, String[] args) {

        if(!(sender instanceof ConsoleCommandSender) && !sender.hasPermission(JadEnchs.getInstance().getConfig().getString("messages.giveCommand.permission"))) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("messages.noPermission")));
            return;
        }

        // args[1] always exists here, since the dispatcher only builds this class when there is
        // more than one argument.
        Player player = Bukkit.getPlayer(args[1]);
        if(player == null) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("messages.playerNotFound")));
            return;
        }

        // The enchant key in args[2] may be absent, so a missing key is handled the same as an
        // unknown one and reported as not found.
        EnchantInfo info = args.length > 2 ? JadEnchs.getInstance().getEnchManager().getEnchants().get(args[2]) : null;
        if(info == null) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("messages.notFound")));
            return;
        }
        // %lvl% is removed from the display name so that both messages name the enchant without a
        // level; the book given is level 1.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("messages.giveCommand.given").replace("%enchant%", info.getDisplayName().replace("%lvl%", ""))));
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("messages.giveCommand.givenFromPlayer").replace("%enchant%", info.getDisplayName().replace("%lvl%", ""))));
        player.getInventory().addItem(JadEnchs.getInstance().getEnchManager().getBook(info, 1));
    }

}
