/*
 * Implements the in-game effects of the plugin's custom enchantments as Bukkit event listeners.
 * Each handler fetches its enchantment by key (such as "damage", "heal" or "rocket") from
 * JadEnchs.getInstance().getEnchManager().getEnchants(), and reads tuning numbers and message
 * strings from the plugin config on every event. The move handlers keep long-lasting potion
 * effects on players while the enchanted gear is worn and remove them when it is not. The
 * sneak-right-click handlers give heal and rocket abilities and track per-player cooldowns as
 * expiry times. A rocket launch puts the player in a flying list, which the fall-damage handler
 * and a move handler clear again.
 */
package ml.jadss.jadenchs.enchantments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import ml.jadss.jadenchs.JadEnchs;
import ml.jadss.jadenchs.management.EnchantInfo;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EnchListeners implements Listener {
    /**
     * Shared source for the chance rolls in onDamageEvent and OnBowShot; nextInt(6) returns 0 to
     * 5.
     */
    private Random randomGen = new Random();
    //Used by healEnchant
    private HashMap<String, Long> healCooldown = new HashMap<String, Long>();
    /**
     * Maps a player UUID string to the epoch-millisecond time when the rocket ability can be used
     * again, on the same scheme as healCooldown.
     */
    private HashMap<String, Long> rocketCooldown = new HashMap<String, Long>();
    /**
     * Players launched by the rocket ability whose next fall damage is to be cancelled; an entry
     * is removed on that fall, or once the player stands on the ground with no fall distance.
     */
    private List<UUID> rocketPlayersFlying = new ArrayList<>();
    //This event make the player get more damage when they have the server enchant
    @EventHandler
    public void onDamageEvent(EntityDamageByEntityEvent e) {
        // Only hits where a player is the direct damager count here; arrow hits have the arrow as
        // damager and reach OnBowShot and OnBowShot2 instead.
        if (e.getDamager() instanceof Player) {
            Player pl = (Player) e.getDamager();
            if (pl.getItemInHand() == null || pl.getItemInHand().getItemMeta() == null)
                return;
            // A held item whose material matches enchantedBook.item.material is skipped even if it
            // carries the enchantment; the other item handlers do the same check.
            if (pl.getItemInHand().getType().equals(JadEnchs.getInstance().getComp().matParser(JadEnchs.getInstance().getConfig().getString("enchantedBook.item.material")))) {
                return;
            }
            //Check if they have the Enchantment if true do more damage according to the Enchantment level
            if (pl.getItemInHand().getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("damage").getEnchantment())) {
                // Level 5 always adds 2 damage and sends no message.
                if (pl.getItemInHand().getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("damage").getEnchantment()) == 5) {
                    e.setDamage(e.getDamage() + 2);
                } else if (pl.getItemInHand().getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("damage").getEnchantment()) >= randomGen.nextInt(6)) {
                    e.setDamage(e.getDamage() + 2);

                    //Send the message to the player who use the item (not on level 5)
                    pl.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("enchants.damage.settings.messages.InflictedMoreDamage")));
                }
            }
        }
    }


    //Heals the player to full health when sneaking and right clicking the air, with a cooldown
    @EventHandler
    public void onInteractListener(PlayerInteractEvent e) {
        // Returns early for interactions with no item or an item without meta, before any
        // enchantment lookup.
        if (e.getItem() == null || e.getItem().getItemMeta() == null || e.getItem().getItemMeta().getEnchants() == null) {
            return;
        }
        if (e.getItem().getType().equals(JadEnchs.getInstance().getComp().matParser(JadEnchs.getInstance().getConfig().getString("enchantedBook.item.material")))) {
            return;
        }
        //Assign the player to the pl handler
        Player pl = e.getPlayer();

        //Check if the item in the hand has the Enchantment
        if (e.getItem().getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("heal").getEnchantment())) {
            //Only when sneaking and right clicking the air
            if (e.getAction().equals(Action.RIGHT_CLICK_AIR) && pl.isSneaking()) {
                //This will refill the health bar unless in cooldown or already full
                if (healCooldown.containsKey(pl.getUniqueId().toString()) ? healCooldown.get(pl.getUniqueId().toString()) - System.currentTimeMillis() > 0 : false) {
                    // Reached only while the stored expiry is still in the future; a player with
                    // no map entry is never in cooldown.
                    pl.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("enchants.heal.settings.messages.inCooldown")));
                } else if (pl.getHealth() != pl.getMaxHealth()) {
                    // The cooldown starts only on a real heal: with a configured cooldown of 30
                    // the expiry becomes now plus 30000 ms. A player already at full health gets
                    // the fullHealth message, and no cooldown is set.
                    healCooldown.put(e.getPlayer().getUniqueId().toString(), System.currentTimeMillis() + (1000 * JadEnchs.getInstance().getConfig().getInt("enchants.heal.settings.cooldown")));
                    pl.setHealth(pl.getMaxHealth());
                    pl.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("enchants.heal.settings.messages.used")));
                } else {
                    pl.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("enchants.heal.settings.messages.fullHealth")));
                }
            }
        }
    }

    /**
     * Runs on every move, so the health boost follows the chestplate: the effect is added while
     * the enchanted chestplate is worn and taken away when it is not.
     */
    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        if (e.getPlayer().getEquipment().getChestplate() != null && e.getPlayer().getEquipment().getChestplate().getItemMeta() != null && e.getPlayer().getEquipment().getChestplate().getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("health_boost").getEnchantment())) {
            Player pl = e.getPlayer();
            // Any active HEALTH_BOOST, whatever its strength or source, blocks a new one, so a
            // change of level shows only after the old effect has gone.
            if (!pl.hasPotionEffect(PotionEffectType.HEALTH_BOOST)) {
                // The amplifier is the level times enchants.health_boost.settings.amplifier; level
                // 2 with amplifier 2 gives amplifier 4, which is Health Boost V. The duration
                // Integer.MAX_VALUE keeps it on, and the two false flags turn off the ambient
                // display and the particles.
                pl.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, Integer.MAX_VALUE, (pl.getEquipment().getChestplate().getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("health_boost").getEnchantment())) * JadEnchs.getInstance().getConfig().getInt("enchants.health_boost.settings.amplifier"), false, false));
            }
        } else if (e.getPlayer().hasPotionEffect(PotionEffectType.HEALTH_BOOST)) {
            //Only remove the long lasting effect given by the enchantment
            for (PotionEffect p : e.getPlayer().getActivePotionEffects()) {
                if (p.getType().equals(PotionEffectType.HEALTH_BOOST)) {
                    // 9600 ticks is 8 minutes at 20 ticks a second; only a longer effect is
                    // treated as the enchantment's and removed, so shorter ones from potions stay.
                    // The return ends the scan at the first HEALTH_BOOST found.
                    if (p.getDuration() > 9600)
                        e.getPlayer().removePotionEffect(PotionEffectType.HEALTH_BOOST);
                    return;
                }
            }

        }
    }

    /**
     * When a block is broken with a lumberjack item, BreakUpBlock clears the logs above it, and
     * the event itself breaks the first block.
     */
    @EventHandler
    public void OnBlockBreak(BlockBreakEvent e) {
        if (e.getPlayer().getItemInHand() == null || e.getPlayer().getItemInHand().getItemMeta() == null) {
            return;
        }
        if (e.getPlayer().getItemInHand().getType().equals(JadEnchs.getInstance().getComp().matParser(JadEnchs.getInstance().getConfig().getString("enchantedBook.item.material")))) {
            return;
        }
        if (e.getPlayer().getItemInHand().getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("lumberjack").getEnchantment())) {
            BreakUpBlock(e.getBlock(), e.getPlayer());
        }
    }

    //Breaks the logs above the block, up to enchantment level * amplifier blocks
    private void BreakUpBlock(Block block, Player pl) {
        // Counts the blocks broken so far, against the limit of level times amplifier in the loop
        // below.
        int timesLooped = 0;
        Location tempLoc = block.getLocation();
        // The climb starts one block above the broken block.
        tempLoc.setY(tempLoc.getY() + 1);
        Block iBlock = tempLoc.getBlock();
        if (iBlock == null) {
            return;
        }
        // Climbs straight up while the block's material name contains "LOG" and fewer than level *
        // enchants.lumberjack.settings.amplifier blocks have been broken; level 3 with amplifier 2
        // breaks at most 6. The first block that is not a log ends the climb, and the limit is
        // read again from the held item on each pass.
        while (iBlock != null && timesLooped < pl.getItemInHand().getEnchantmentLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("lumberjack").getEnchantment()) * JadEnchs.getInstance().getConfig().getInt("enchants.lumberjack.settings.amplifier") && iBlock.getType().toString().contains("LOG")) {
            iBlock.breakNaturally();
            pl.getInventory().addItem(new ItemStack(iBlock.getType(), 1));
            Location iLoc = iBlock.getLocation();
            iLoc.setY(iLoc.getY() + 1);
            iBlock = iLoc.getBlock();
            timesLooped++;
        }
    }

    /**
     * Rocket ability, using the same item guards and enchanted-book exclusion as the heal handler.
     */
    @EventHandler
    public void onInteractListener2(PlayerInteractEvent e) {
        Player pl = e.getPlayer();
        if (e.getItem() == null || e.getItem().getItemMeta() == null || e.getItem().getItemMeta().getEnchants() == null) {
            return;
        }
        if (e.getItem().getType().equals(JadEnchs.getInstance().getComp().matParser(JadEnchs.getInstance().getConfig().getString("enchantedBook.item.material")))) {
            return;
        }
        if (e.getItem().getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("rocket").getEnchantment())) {
            // Only sneaking while right-clicking air triggers a launch.
            if (e.getAction().equals(Action.RIGHT_CLICK_AIR) && pl.isSneaking()) {
                if (rocketCooldown.containsKey(pl.getUniqueId().toString()) ? rocketCooldown.get(pl.getUniqueId().toString()) - System.currentTimeMillis() > 0 : false) {
                    pl.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("enchants.rocket.settings.messages.inCooldown")));
                } else {
                    pl.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("enchants.rocket.settings.messages.used")));
                    // The velocity is the look direction scaled by amplifier * level, and then its
                    // Y is replaced by that same factor. For example amplifier 0.5 at level 2
                    // gives 1.0, so the push upward is 1.0 whatever the pitch.
                    pl.setVelocity(pl.getLocation().getDirection().multiply(JadEnchs.getInstance().getConfig().getDouble("enchants.rocket.settings.amplifier") * e.getItem().getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("rocket").getEnchantment())).setY(JadEnchs.getInstance().getConfig().getDouble("enchants.rocket.settings.amplifier") * e.getItem().getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("rocket").getEnchantment())));
                    // Unlike heal, which sets its cooldown only when it heals, every launch here
                    // starts the cooldown.
                    rocketCooldown.put(e.getPlayer().getUniqueId().toString(), System.currentTimeMillis() + (1000 * JadEnchs.getInstance().getConfig().getInt("enchants.rocket.settings.cooldown")));
                    // Marks the player so that checkFallDamage cancels the next fall damage they
                    // take.
                    rocketPlayersFlying.add(e.getPlayer().getUniqueId());
                }
            }
        }
    }

    //Cancels the first fall damage after a rocket launch
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void checkFallDamage(EntityDamageEvent e) {
        // LOWEST priority makes this run before other listeners, and ignoreCancelled skips events
        // that are already cancelled. A matching fall removes the player from the list, so only
        // one fall is cancelled for each launch.
        if (e.getEntity() instanceof Player) {
            Player pl = (Player) e.getEntity();
            if(e.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
                if(rocketPlayersFlying.contains(pl.getUniqueId())) {
                    rocketPlayersFlying.remove(pl.getUniqueId());
                    e.setCancelled(true);
                }
            } else {
                e.setCancelled(false);
            }
        }
    }

    /**
     * Clears the flying mark once the player stands on the ground with zero fall distance, so a
     * landing that did no fall damage does not leave a cancel waiting for a later fall.
     */
    @EventHandler
    public void onMove4(PlayerMoveEvent e) {
        if (e.getPlayer().isOnGround() && e.getPlayer().getFallDistance() == 0) {
            rocketPlayersFlying.remove(e.getPlayer().getUniqueId());
        }
    }

    /**
     * Same scheme as onMove, but for SPEED and keyed on the boots' speed enchantment; the
     * amplifier is level * enchants.speed.settings.amplifier, and a SPEED effect over 9600 ticks
     * is removed when the boots lack it.
     */
    @EventHandler
    public void onMove2(PlayerMoveEvent e) {
        if (e.getPlayer().getEquipment().getBoots() != null && e.getPlayer().getEquipment().getBoots().getItemMeta() != null && e.getPlayer().getEquipment().getBoots().getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("speed").getEnchantment())) {
            Player pl = e.getPlayer();
            if (!pl.hasPotionEffect(PotionEffectType.SPEED)) {
                pl.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, (pl.getEquipment().getBoots().getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("speed").getEnchantment())) * JadEnchs.getInstance().getConfig().getInt("enchants.speed.settings.amplifier"), false, false));
            }
        } else if (e.getPlayer().hasPotionEffect(PotionEffectType.SPEED)) {
            for (PotionEffect p : e.getPlayer().getActivePotionEffects()) {
                if (p.getType().equals(PotionEffectType.SPEED)) {
                    if (p.getDuration() > 9600)
                        e.getPlayer().removePotionEffect(PotionEffectType.SPEED);
                    return;
                }
            }

        }
    }


    /**
     * Handles arrows shot by players. The shooter's held item is read when the arrow hits, so the
     * item in hand at that moment decides whether strike applies.
     */
    @EventHandler
    public void OnBowShot(org.bukkit.event.entity.EntityDamageByEntityEvent e) {
        if (e.getEntity() != null && e.getDamager() != null && e.getDamager() instanceof Arrow) {
            if (((Arrow) e.getDamager()).getShooter() instanceof Player) {
                Player pl = (Player) ((Arrow) e.getDamager()).getShooter();
                ItemStack Bow = pl.getItemInHand();
                if (Bow == null || Bow.getItemMeta() == null) {
                    return;
                }

                //Strikes lightning on the entity hit by the arrow
                if (Bow.getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("strike").getEnchantment())) {
                    // Same 0 to 5 roll as onDamageEvent; level 2 succeeds on 3 rolls out of 6.
                    if (Bow.getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("strike").getEnchantment()) >= randomGen.nextInt(6)) {
                        // Through the Spigot API the false argument makes the lightning not
                        // silent; it hits the struck entity's location.
                        e.getEntity().getLocation().getWorld().spigot().strikeLightning(e.getEntity().getLocation(), false);

                        //Sends messages to sender and and to the striked if is player
                        pl.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("enchants.strike.settings.messages.striked")));
                        if (e.getEntity() instanceof Player) {
                            Player striked = (Player) e.getEntity();
                            striked.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("enchants.strike.settings.messages.strikedOnPlayer")));
                            if (e.getEntity() instanceof Player && JadEnchs.getInstance().getConfig().getBoolean("enchants.strike.settings.nauseaEffect.enabled")) {
                                // Effect times are set in seconds and multiplied by 20 ticks, so a
                                // time of 5 gives 100 ticks; amplifier 1 is level II.
                                striked.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, JadEnchs.getInstance().getConfig().getInt("enchants.strike.settings.nauseaEffect.time") * 20, 1, false, false));
                            }
                            if (e.getEntity() instanceof Player && JadEnchs.getInstance().getConfig().getBoolean("enchants.strike.settings.blindnessEffect.enabled")) {
                                striked.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, JadEnchs.getInstance().getConfig().getInt("enchants.strike.settings.blindnessEffect.time") * 20, 1, false, false));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs separately from OnBowShot on the same event, so a bow with both enchantments can strike
     * and explode on one hit.
     */
    @EventHandler
    public void OnBowShot2(org.bukkit.event.entity.EntityDamageByEntityEvent e) {
        if (e.getEntity() != null && e.getDamager() != null && e.getDamager() instanceof Arrow) {
            if (((Arrow) e.getDamager()).getShooter() instanceof Player) {
                Player pl = (Player) ((Arrow) e.getDamager()).getShooter();
                ItemStack Bow = pl.getItemInHand();
                if (Bow == null || Bow.getItemMeta() == null) {
                    return;
                }

                //Creates an explosion at the entity hit by the arrow
                if (Bow.getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("unstable_arrows").getEnchantment())) {
                    // Level times the integer config power, stored as a float; level 2 with power
                    // 3 gives 6.0, which the message below shows as "6.0".
                    float Power = Bow.getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("unstable_arrows").getEnchantment()) * JadEnchs.getInstance().getConfig().getInt("enchants.unstable_arrows.settings.power");

                    Location loc = e.getEntity().getLocation();
                    // The explosion is centred on the hit entity and starts no fire; whether it
                    // breaks blocks comes from enchants.unstable_arrows.settings.breakBlocks.
                    e.getEntity().getLocation().getWorld().createExplosion(loc.getX(), loc.getY(), loc.getZ(), Power, false, JadEnchs.getInstance().getConfig().getBoolean("enchants.unstable_arrows.settings.breakBlocks"));
                    // Arrow damage above 8 is cut by 4, so 10 becomes 6, while 8 or less is left
                    // as it is.
                    if (e.getDamage() > 8) {
                        e.setDamage(e.getDamage() - 4);
                    }

                    //Sends the messages to the player who shoots the arrow
                    pl.sendMessage(ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString("enchants.unstable_arrows.settings.messages.exploded").replace("%power%", String.valueOf(Power))));
                }
            }
        }
    }

    /**
     * Same scheme for FAST_DIGGING, keyed on the held item, so switching to an item without haste
     * removes the long effect on the next move.
     */
    @EventHandler
    public void onMove3(PlayerMoveEvent e) {
        if (e.getPlayer().getItemInHand() != null && e.getPlayer().getItemInHand().getItemMeta() != null && e.getPlayer().getItemInHand().getItemMeta().hasEnchant(JadEnchs.getInstance().getEnchManager().getEnchants().get("haste").getEnchantment())) {
            Player pl = e.getPlayer();
            if (!pl.hasPotionEffect(PotionEffectType.FAST_DIGGING)) {
                // The amplifier is the held item's haste level times
                // enchants.haste.settings.amplifier; level 2 with amplifier 1 gives amplifier 2,
                // which is Haste III.
                pl.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, Integer.MAX_VALUE, (pl.getEquipment().getItemInHand().getItemMeta().getEnchantLevel(JadEnchs.getInstance().getEnchManager().getEnchants().get("haste").getEnchantment())) * JadEnchs.getInstance().getConfig().getInt("enchants.haste.settings.amplifier"), false, false));
            }
        } else if (e.getPlayer().hasPotionEffect(PotionEffectType.FAST_DIGGING)) {
            for (PotionEffect p : e.getPlayer().getActivePotionEffects()) {
                if (p.getType().equals(PotionEffectType.FAST_DIGGING)) {
                    if (p.getDuration() > 9600)
                        e.getPlayer().removePotionEffect(PotionEffectType.FAST_DIGGING);
                    return;
                }
            }

        }
    }
}
