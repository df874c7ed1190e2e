/*
 * Routes the plugin's root command to one subcommand by its first argument. Each subcommand does
 * all its work in its constructor, so creating it is the whole action. Input that matches nothing
 * falls back to the help text.
 */
package ml.jadss.jadenchs.commands;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.commands.sub.GiveCommand;
import ml.jadss.jadenchs.commands.sub.HelpCommand;
import ml.jadss.jadenchs.commands.sub.MenuCommand;
import ml.jadss.jadenchs.commands.sub.ShopCommand;
import ml.jadss.jadenchs.management.EnchantInfo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class JadEnchsCommand implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Because && binds tighter than ||, a first argument of "?" selects help whatever follows
        // it, while "help" does so only when it is the sole argument. With no arguments, args[0]
        // is never read.
        if(args.length == 0 || args.length == 1 && args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?")) {
            new HelpCommand(sender);
        } else if(args.length == 1 && args[0].equalsIgnoreCase("menu")) {
            new MenuCommand(sender);
        } else if(JadEnchs.getInstance().getConfig().getBoolean("shop.enabled") && args.length == 1 && args[0].equalsIgnoreCase("shop")) {
            new ShopCommand(sender);
        } else if(args.length > 1 && args[0].equalsIgnoreCase("give")) {
            new GiveCommand(sender, args);
        } else {
            new HelpCommand(sender);
            if(sender instanceof Player) {
                Player pl = (Player) sender;
                System.out.println(pl.getItemInHand().getEnchantmentLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("damage").getEnchantment()));
            }
        }
        // Returning true tells Bukkit the command was handled, so its usage message is never
        // shown.
        return true;
    }

}
