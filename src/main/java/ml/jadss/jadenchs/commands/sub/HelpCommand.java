/*
 * Sends each line of the configured messages.helpCommand list to the sender with & colour codes
 * translated; an empty list sends nothing.
 */
package ml.jadss.jadenchs.commands.sub;

import ml.jadss.jadenchs.JadEnchs;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class HelpCommand {

    public HelpCommand(CommandSender sender) {
        for(String line : JadEnchs.getInstance().getConfig().getStringList("messages.helpCommand")) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', line));
        }
    }

}
