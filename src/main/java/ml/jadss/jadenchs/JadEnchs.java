/*
 * Plugin entry point: on enable it writes the default config.yml if absent, stores itself as the
 * static instance, builds the shared Compatibility helper and EnchantManager, binds the jadenchs
 * command and registers five event listeners. Other classes reach the manager, helper and
 * pending-enchant map through getInstance, which stays null until onEnable runs.
 */
package ml.jadss.jadenchs;

import java.util.HashMap;
import java.util.UUID;

import ml.jadss.jadenchs.commands.JadEnchsCommand;
import ml.jadss.jadenchs.enchantments.EnchListeners;
import ml.jadss.jadenchs.listeners.GuiListener;
import ml.jadss.jadenchs.listeners.PlayerChatListener;
import ml.jadss.jadenchs.listeners.PlayerInteractListener;
import ml.jadss.jadenchs.listeners.PlayerSneakListener;
import ml.jadss.jadenchs.management.EnchantInfo;
import ml.jadss.jadenchs.management.EnchantManager;
import ml.jadss.jadenchs.utils.Compatibility;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class JadEnchs extends JavaPlugin {

    private static JadEnchs instance;
    private EnchantManager enchManager;
    private Compatibility comp;
    /**
     * Keyed by player UUID; the getter returns this same map, so callers add and remove entries on
     * it directly.
     */
    private HashMap<UUID, EnchantInfo> waitingToEnchant = new HashMap<>();

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // instance and comp are set before the manager and listeners are built, so their
        // constructors can already reach them through getInstance.
        instance = this;
        comp = new Compatibility();
        enchManager = new EnchantManager(true);
        getCommand("jadenchs").setExecutor(new JadEnchsCommand());
        Bukkit.getPluginManager().registerEvents(new EnchListeners(), this);
        Bukkit.getPluginManager().registerEvents(new GuiListener(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerChatListener(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerInteractListener(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerSneakListener(), this);
    }

    public static JadEnchs getInstance() {
        return instance;
    }

    public EnchantManager getEnchManager() {
        return this.enchManager;
    }

    public Compatibility getComp() {
        return this.comp;
    }

    public HashMap<UUID, EnchantInfo> getWaitingToEnchant() {
        return this.waitingToEnchant;
    }
}
