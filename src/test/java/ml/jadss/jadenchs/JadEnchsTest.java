/*
 * Drives the JadEnchs plug-in end to end through an in-process Server, built once in start, which
 * loads and enables the plug-in in a temporary folder. Each test dispatches commands or fires
 * Bukkit events through the plugin manager, then checks messages, inventories, potion effects and
 * world changes. All tests share that one server, the console's message log, the plug-in's config
 * and its waiting-to-enchant map, so tests that need a player join a new one through join instead
 * of reusing one. Expected texts are read from the live config and colour-translated by message,
 * so the assertions follow the config instead of fixed strings.
 */
package ml.jadss.jadenchs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ml.jadss.jadenchs.management.EnchantInfo;
import ml.jadss.jadenchs.management.EnchantManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JadEnchsTest {

    @ClassRule
    public static TemporaryFolder serverFolder = new TemporaryFolder();
    private static Server server;
    /**
     * Static and only ever incremented, so each join call produces a name no earlier test used;
     * Server.join reuses a player with the same name, so this is what makes every joined player
     * fresh.
     */
    private static int joined;

    @BeforeClass
    public static void start() throws Exception {
        // Building the server registers it with Bukkit, loads the main class named in plugin.yml
        // and enables it, so the config and the enchantments exist before any test runs.
        server = new Server(serverFolder.getRoot());
    }

    private static Player join() {
        // Pre-increment makes the first name Player1, the second Player2, and so on.
        return server.join("Player" + ++joined);
    }

    private static String message(String path) {
        // Turns & codes in the configured text into section-sign codes, which is the form the
        // tests expect the plug-in to send.
        return ChatColor.translateAlternateColorCodes('&', JadEnchs.getInstance().getConfig().getString(path));
    }

    private static <T> T last(List<T> list) {
        // Senders keep every message they were ever sent, so most checks look only at the newest
        // one; an empty list makes get(-1) throw IndexOutOfBoundsException.
        return list.get(list.size() - 1);
    }

    private static EnchantManager manager() {
        return JadEnchs.getInstance().getEnchManager();
    }

    private static EnchantInfo info(String id) {
        return manager().getEnchants().get(id);
    }

    /**
     * Puts the enchantment directly on a fresh item, so the effect tests start from an enchanted
     * tool without going through the book flow.
     */
    private static ItemStack enchanted(Material type, String id, int level) {
        ItemStack item = new ItemStack(type, 1);
        ItemMeta meta = item.getItemMeta();
        meta.addEnchant(info(id).getEnchantment(), level, false);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Returns the event it fired, so a test can read what listeners changed on it, such as
     * cancellation or damage.
     */
    private static <T extends Event> T call(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    /**
     * The item goes into the hand and the player is set sneaking before a right-click in the air
     * fires; the same sneaking click is used both to activate books and to trigger the heal and
     * rocket abilities of enchanted swords.
     */
    private static PlayerInteractEvent rightClick(Player player, ItemStack item) {
        player.getInventory().setItemInHand(item);
        player.setSneaking(true);
        return call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item));
    }

    /**
     * Runs the full apply sequence: activate a level-one book, put the target item in the hand,
     * then fire a stop-sneaking toggle, which the tests expect to put the waiting enchantment on
     * the held item.
     */
    private static void apply(Player player, String id, ItemStack item) {
        rightClick(player, manager().getBook(info(id), 1));
        player.getInventory().setItemInHand(item);
        player.setSneaking(false);
        call(new PlayerToggleSneakEvent(player, false));
    }

    @Test
    public void enableSavesTheConfigAndRegistersEachEnchantment() {
        // The default config must be saved under plugins/JadEnchs in the temporary server folder
        // during enable.
        assertTrue(new File(serverFolder.getRoot(), "plugins/JadEnchs/config.yml").isFile());
        List<String> console = new ArrayList<>();
        for (String line : Bukkit.getConsoleSender().getMessages()) {
            // Removes each section sign together with the one code character after it, so the
            // lines compare as plain text.
            console.add(line.replaceAll("\u00A7.", ""));
        }
        // The id is passed as the assertion message, so a failure names the enchantment whose
        // registration line is missing.
        for (String id : Arrays.asList("damage", "heal", "health_boost", "lumberjack", "rocket", "speed", "strike", "unstable_arrows", "haste")) {
            assertTrue(id, console.contains("JadEnchs >> Enchantment " + id + " Registered!"));
        }
    }

    @Test
    public void helpSendsTheHelpLines() {
        List<String> help = new ArrayList<>();
        for (String line : JadEnchs.getInstance().getConfig().getStringList("messages.helpCommand")) {
            help.add(ChatColor.translateAlternateColorCodes('&', line));
        }
        assertEquals(5, help.size());
        // The bare command and the help, ? and what arguments must all send the same help; a new
        // player for each command allows the whole message list to be compared, not just its last
        // line.
        for (String command : Arrays.asList("jadenchs", "jadenchs help", "jadenchs ?", "jadenchs what")) {
            Player player = join();
            server.dispatch(player, command);
            assertEquals(command, help, player.getMessages());
        }
    }

    @Test
    public void menuOpensWithABookPerEnchantment() {
        Player player = join();
        server.dispatch(player, "jadenchs menu");
        Inventory menu = player.getOpenInventory().getTopInventory();
        assertEquals(message("menu.inventory.title"), menu.getTitle());
        // A three-row, 27-slot inventory whose slot 0 holds a glass pane.
        assertEquals(27, menu.getSize());
        assertEquals(Material.STAINED_GLASS_PANE, menu.getItem(0).getType());
        for (EnchantInfo info : manager().getEnchants().values()) {
            // isBook must return the same EnchantInfo instance for the book at each enchantment's
            // menu slot.
            assertSame(info, manager().isBook(menu.getItem(info.getMenuSlot())));
        }
        assertEquals(message("messages.miscCommandMessages.menuOpen"), last(player.getMessages()));
        // The console is not a player, so it gets notAPlayer instead of a menu.
        server.dispatch(Bukkit.getConsoleSender(), "jadenchs menu");
        assertEquals(message("messages.notAPlayer"), last(Bukkit.getConsoleSender().getMessages()));
    }

    @Test
    public void shopOpensWithABookPerEnchantmentUnlessDisabled() {
        Player player = join();
        server.dispatch(player, "jadenchs shop");
        Inventory shop = player.getOpenInventory().getTopInventory();
        assertEquals(message("shop.inventory.title"), shop.getTitle());
        for (EnchantInfo info : manager().getEnchants().values()) {
            assertSame(info, manager().isBook(shop.getItem(info.getShopSlot())));
        }
        assertEquals(message("messages.miscCommandMessages.shopOpen"), last(player.getMessages()));
        server.dispatch(Bukkit.getConsoleSender(), "jadenchs shop");
        assertEquals(message("messages.notAPlayer"), last(Bukkit.getConsoleSender().getMessages()));
        // The live config is changed and then restored in finally, so later tests still find the
        // shop enabled.
        JadEnchs.getInstance().getConfig().set("shop.enabled", false);
        try {
            Player other = join();
            server.dispatch(other, "jadenchs shop");
            // With the shop off, no inventory opens and the player's message count equals the
            // number of help lines, so the command falls back to help.
            assertNull(other.getOpenInventory());
            assertEquals(JadEnchs.getInstance().getConfig().getStringList("messages.helpCommand").size(), other.getMessages().size());
        } finally {
            JadEnchs.getInstance().getConfig().set("shop.enabled", true);
        }
    }

    @Test
    public void giveHandsTheBookToThePlayer() {
        Player player = join();
        // Sent from the console, which the shown sender grants every permission, so only the give
        // path itself is exercised.
        server.dispatch(Bukkit.getConsoleSender(), "jadenchs give " + player.getName() + " damage");
        // Slot 0, because the new player's inventory is empty.
        ItemStack book = player.getInventory().getItem(0);
        assertSame(info("damage"), manager().isBook(book));
        assertEquals(1, book.getEnchantmentLevel(info("damage").getEnchantment()));
        // Here %enchant% is expected to be the coloured name plus a trailing space with no
        // numeral, unlike the shop purchase message, which ends in I.
        assertEquals(message("messages.giveCommand.given").replace("%enchant%", ChatColor.translateAlternateColorCodes('&', "&cDamage ")),
                last(Bukkit.getConsoleSender().getMessages()));
        assertEquals(message("messages.giveCommand.givenFromPlayer").replace("%enchant%", ChatColor.translateAlternateColorCodes('&', "&cDamage ")),
                last(player.getMessages()));
    }

    @Test
    public void giveRefusesWithoutPermissionPlayerOrEnchantment() {
        Player player = join();
        // A newly joined player has no permissions, so give is refused.
        server.dispatch(player, "jadenchs give " + player.getName() + " damage");
        assertEquals(message("messages.noPermission"), last(player.getMessages()));
        // No player named Nobody ever joined, so the name lookup fails.
        server.dispatch(Bukkit.getConsoleSender(), "jadenchs give Nobody damage");
        assertEquals(message("messages.playerNotFound"), last(Bukkit.getConsoleSender().getMessages()));
        // The attachment grants jadenchs.give, so the next two calls get as far as the enchantment
        // lookup.
        player.addAttachment(JadEnchs.getInstance(), "jadenchs.give", true);
        // sharpness is not one of the registered ids.
        server.dispatch(player, "jadenchs give " + player.getName() + " sharpness");
        assertEquals(message("messages.notFound"), last(player.getMessages()));
        // Leaving out the enchantment argument gives the same notFound message.
        server.dispatch(player, "jadenchs give " + player.getName());
        assertEquals(message("messages.notFound"), last(player.getMessages()));
        // firstEmpty is still 0, so none of the refused attempts handed out a book.
        assertEquals(0, player.getInventory().firstEmpty());
    }

    @Test
    public void shopClickBuysTheBookForLevels() {
        Player player = join();
        player.setLevel(30);
        server.dispatch(player, "jadenchs shop");
        // The click is aimed at the damage book's shop slot in the player's open view.
        InventoryClickEvent click = call(new InventoryClickEvent(player.getOpenInventory(), info("damage").getShopSlot()));
        assertTrue(click.isCancelled());
        // For example, a cost of 5 would leave the player at level 25; the check reads the
        // configured cost instead of a fixed number.
        assertEquals(30 - info("damage").getCost(), player.getLevel());
        assertSame(info("damage"), manager().isBook(player.getInventory().getItem(0)));
        assertEquals(message("shop.purchased").replace("%enchant%", ChatColor.translateAlternateColorCodes('&', "&cDamage I")), last(player.getMessages()));
    }

    @Test
    public void shopRefusesWithoutLevelsOrInventorySpace() {
        Player player = join();
        server.dispatch(player, "jadenchs shop");
        // No level has been set on this player, so the heal purchase is expected to fail for lack
        // of levels.
        call(new InventoryClickEvent(player.getOpenInventory(), info("heal").getShopSlot()));
        assertEquals(message("messages.notEnoughMoney"), last(player.getMessages()));
        player.setLevel(100);
        // Filling all 36 storage slots with logs leaves no room for the book.
        for (int slot = 0; slot < 36; slot++) {
            player.getInventory().setItem(slot, new ItemStack(Material.LOG, 1));
        }
        call(new InventoryClickEvent(player.getOpenInventory(), info("heal").getShopSlot()));
        assertEquals(message("messages.noInventorySpace"), last(player.getMessages()));
        // The level is still 100, so no cost is taken when the book cannot be given.
        assertEquals(100, player.getLevel());
    }

    @Test
    public void menuClickGivesTheBookOnlyWithPermission() {
        Player player = join();
        server.dispatch(player, "jadenchs menu");
        InventoryClickEvent click = call(new InventoryClickEvent(player.getOpenInventory(), info("speed").getMenuSlot()));
        // Without the give permission the click is still cancelled, nothing is handed out and no
        // message follows menuOpen.
        assertTrue(click.isCancelled());
        assertEquals(0, player.getInventory().firstEmpty());
        assertEquals(message("messages.miscCommandMessages.menuOpen"), last(player.getMessages()));
        player.addAttachment(JadEnchs.getInstance(), "jadenchs.give", true);
        call(new InventoryClickEvent(player.getOpenInventory(), info("speed").getMenuSlot()));
        // Once the permission is granted, the same click puts the speed book into the empty slot
        // 0.
        assertSame(info("speed"), manager().isBook(player.getInventory().getItem(0)));
        assertEquals(message("messages.giveCommand.given").replace("%enchant%", ChatColor.translateAlternateColorCodes('&', "&bSpeed ")), last(player.getMessages()));
    }

    @Test
    public void sneakingRightClickActivatesABookOnce() {
        Player player = join();
        // Activation takes the book: the click is cancelled, the hand becomes air and the
        // enchantment waits in the map under the player's UUID.
        assertTrue(rightClick(player, manager().getBook(info("damage"), 1)).isCancelled());
        assertEquals(Material.AIR, player.getItemInHand().getType());
        assertSame(info("damage"), JadEnchs.getInstance().getWaitingToEnchant().get(player.getUniqueId()));
        assertEquals(message("messages.enchantActivated"), last(player.getMessages()));
        // A second book while one is already waiting is refused, and the first one stays pending.
        rightClick(player, manager().getBook(info("heal"), 1));
        assertEquals(message("messages.alreadyActivated"), last(player.getMessages()));
        assertSame(info("damage"), JadEnchs.getInstance().getWaitingToEnchant().get(player.getUniqueId()));
    }

    @Test
    public void onlyABookWithOneEnchantmentActivates() {
        Player player = join();
        // A real damage book with heal added, so it carries two enchantments.
        ItemStack twoEnchants = manager().getBook(info("damage"), 1);
        ItemMeta meta = twoEnchants.getItemMeta();
        meta.addEnchant(info("heal").getEnchantment(), 1, false);
        twoEnchants.setItemMeta(meta);
        // Neither a bare book nor the two-enchantment book may be taken from the hand or put into
        // the waiting map.
        for (ItemStack item : Arrays.asList(new ItemStack(Material.BOOK, 1), twoEnchants)) {
            rightClick(player, item);
            assertSame(item, player.getItemInHand());
            assertFalse(JadEnchs.getInstance().getWaitingToEnchant().containsKey(player.getUniqueId()));
        }
    }

    @Test
    public void stopSneakingAppliesTheBookAndRaisesItsLevel() {
        Player player = join();
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1);
        apply(player, "damage", sword);
        assertEquals(1, sword.getEnchantmentLevel(info("damage").getEnchantment()));
        // The lore holds a single coloured line naming the enchantment with its level in roman
        // numerals.
        assertEquals(Arrays.asList(ChatColor.translateAlternateColorCodes('&', "&cDamage I")), sword.getItemMeta().getLore());
        assertEquals(message("messages.enchanted"), last(player.getMessages()));
        // The waiting entry is removed once the book has been used.
        assertFalse(JadEnchs.getInstance().getWaitingToEnchant().containsKey(player.getUniqueId()));
        apply(player, "damage", sword);
        // A second damage book raises the level from 1 to 2, and the lore line is replaced by one
        // ending in II instead of being appended.
        assertEquals(2, sword.getEnchantmentLevel(info("damage").getEnchantment()));
        assertEquals(Arrays.asList(ChatColor.translateAlternateColorCodes('&', "&cDamage II")), sword.getItemMeta().getLore());
    }

    @Test
    public void applyRefusesWrongToolsAndIncompatibleEnchantmentsAndHoldsTheMaximum() {
        Player player = join();
        ItemStack axe = new ItemStack(Material.DIAMOND_AXE, 1);
        apply(player, "damage", axe);
        // The axe gains no meta at all, and the book comes back in slot 1, since slot 0 now holds
        // the axe in the hand.
        assertFalse(axe.hasItemMeta());
        assertSame(info("damage"), manager().isBook(player.getInventory().getItem(1)));
        assertEquals(message("messages.notCorrectTool"), last(player.getMessages()));

        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1);
        apply(player, "heal", sword);
        // The second heal is not applied: the level stays 1 and the lore keeps a single line, so
        // level 1 is the most heal reaches here.
        apply(player, "heal", sword);
        assertEquals(1, sword.getEnchantmentLevel(info("heal").getEnchantment()));
        assertEquals(Arrays.asList(ChatColor.translateAlternateColorCodes('&', "&aHeal I")), sword.getItemMeta().getLore());
        // rocket on the heal sword is refused as incompatible; its book returns to slot 2, because
        // slot 1 still holds the damage book from the axe attempt.
        apply(player, "rocket", sword);
        assertEquals(0, sword.getEnchantmentLevel(info("rocket").getEnchantment()));
        assertSame(info("rocket"), manager().isBook(player.getInventory().getItem(2)));
        assertEquals(message("messages.incompatibleEnch"), last(player.getMessages()));

        ItemStack bow = new ItemStack(Material.BOW, 1);
        apply(player, "unstable_arrows", bow);
        // On a bow that already has unstable_arrows, strike is refused, and the waiting map is
        // empty afterwards.
        apply(player, "strike", bow);
        assertEquals(0, bow.getEnchantmentLevel(info("strike").getEnchantment()));
        assertEquals(message("messages.incompatibleEnch"), last(player.getMessages()));
        assertFalse(JadEnchs.getInstance().getWaitingToEnchant().containsKey(player.getUniqueId()));

        ItemStack healBow = enchanted(Material.BOW, "heal", 1);
        // On a bow that already has heal, after a strike book is used, unstable_arrows is refused
        // as well.
        apply(player, "strike", healBow);
        apply(player, "unstable_arrows", healBow);
        assertEquals(0, healBow.getEnchantmentLevel(info("unstable_arrows").getEnchantment()));
        assertEquals(message("messages.incompatibleEnch"), last(player.getMessages()));
    }

    @Test
    public void cancelInChatGivesTheBookBack() {
        Player player = join();
        rightClick(player, manager().getBook(info("lumberjack"), 1));
        // Typing cancel while a book is waiting must cancel the chat message itself.
        assertTrue(call(new AsyncPlayerChatEvent(player, "cancel")).isCancelled());
        // The book is not back at once; it shows up only after the pending scheduler tasks run, so
        // the return happens in a scheduled task.
        assertNull(player.getInventory().getItem(0));
        Bukkit.getScheduler().runPendingTasks();
        assertSame(info("lumberjack"), manager().isBook(player.getInventory().getItem(0)));
        assertFalse(JadEnchs.getInstance().getWaitingToEnchant().containsKey(player.getUniqueId()));
    }

    @Test
    public void damageAddsTwoAtLevelFive() {
        Player player = join();
        player.getInventory().setItemInHand(enchanted(Material.DIAMOND_SWORD, "damage", 5));
        // The victim is a bare Entity at the player's location, and the damage is fired with a
        // base of 4.
        EntityDamageEvent hit = call(new EntityDamageByEntityEvent(player, new Entity(player.getLocation()), DamageCause.ENTITY_ATTACK, 4));
        // 4 becomes 6 at level 5, so the expected bonus at that level is 2.
        assertEquals(6, hit.getDamage(), 0);
    }

    @Test
    public void healRestoresHealthThenCoolsDown() {
        Player player = join();
        ItemStack sword = enchanted(Material.DIAMOND_SWORD, "heal", 1);
        // At full health the ability only sends fullHealth.
        rightClick(player, sword);
        assertEquals(message("enchants.heal.settings.messages.fullHealth"), last(player.getMessages()));
        player.setHealth(8);
        rightClick(player, sword);
        // From 8 the player is healed to 20, full base health.
        assertEquals(20, player.getHealth(), 0);
        assertEquals(message("enchants.heal.settings.messages.used"), last(player.getMessages()));
        player.setHealth(8);
        // An immediate second use is in cooldown and the health stays at 8.
        rightClick(player, sword);
        assertEquals(8, player.getHealth(), 0);
        assertEquals(message("enchants.heal.settings.messages.inCooldown"), last(player.getMessages()));
        Player boosted = join();
        boosted.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, Integer.MAX_VALUE, 1, false, false));
        // The boosted player uses the same sword and is healed, so the cooldown belongs to the
        // player, not the item.
        rightClick(boosted, sword);
        // HEALTH_BOOST with amplifier 1 raises the maximum by 8, so the heal fills to 28, that is
        // 20 plus 8.
        assertEquals(28, boosted.getHealth(), 0);
    }

    @Test
    public void healthBoostLastsWhileTheChestplateIsWorn() {
        Player player = join();
        player.getEquipment().setChestplate(enchanted(Material.DIAMOND_CHESTPLATE, "health_boost", 3));
        // The effect is applied when a move event fires, not when the armour is equipped.
        call(new PlayerMoveEvent(player));
        PotionEffect effect = player.getActivePotionEffects().iterator().next();
        assertEquals(PotionEffectType.HEALTH_BOOST, effect.getType());
        // The amplifier equals the enchantment level, 3, and the duration is Integer.MAX_VALUE.
        assertEquals(3, effect.getAmplifier());
        assertEquals(Integer.MAX_VALUE, effect.getDuration());
        player.getEquipment().setChestplate(null);
        call(new PlayerMoveEvent(player));
        // Removing the chestplate and moving again removes the effect.
        assertFalse(player.hasPotionEffect(PotionEffectType.HEALTH_BOOST));
    }

    @Test
    public void movingLeavesAShortEffectAlone() {
        Player player = join();
        // A finite 9600-tick SPEED effect that no item granted must survive a move event, unlike
        // the Integer.MAX_VALUE effects given by enchanted gear.
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 9600, 0, false, false));
        call(new PlayerMoveEvent(player));
        assertTrue(player.hasPotionEffect(PotionEffectType.SPEED));
    }

    @Test
    public void lumberjackBreaksTheLogsAbove() {
        Player player = join();
        World world = player.getLocation().getWorld();
        // A column of eight logs from y 64 to 71 at x 5, z 5.
        for (int y = 64; y <= 71; y++) {
            world.getBlockAt(5, y, 5).setType(Material.LOG);
        }
        player.getInventory().setItemInHand(enchanted(Material.DIAMOND_AXE, "lumberjack", 1));
        // The event is fired for the bottom log, which this test does not check afterwards.
        call(new BlockBreakEvent(world.getBlockAt(5, 64, 5), player));
        for (int y = 65; y <= 69; y++) {
            assertEquals(Material.AIR, world.getBlockAt(5, y, 5).getType());
        }
        // Logs 65 to 69 are cleared and the log at 70 stays, so level 1 reaches five blocks above
        // the broken one.
        assertEquals(Material.LOG, world.getBlockAt(5, 70, 5).getType());
    }

    @Test
    public void rocketLaunchesAndSparesTheNextFall() {
        Player player = join();
        ItemStack sword = enchanted(Material.DIAMOND_SWORD, "rocket", 2);
        rightClick(player, sword);
        // A new player stands at yaw 0 and pitch 0, which face direction (0, 0, 1); the launch is
        // expected to keep that Z of 1 and set Y to 1.
        assertEquals(0, player.getVelocity().getX(), 1e-9);
        assertEquals(1, player.getVelocity().getY(), 1e-9);
        assertEquals(1, player.getVelocity().getZ(), 1e-9);
        assertEquals(message("enchants.rocket.settings.messages.used"), last(player.getMessages()));
        rightClick(player, sword);
        assertEquals(message("enchants.rocket.settings.messages.inCooldown"), last(player.getMessages()));
        // First a move while airborne, then a landing move with a fall distance of 6.
        player.setOnGround(false);
        call(new PlayerMoveEvent(player));
        player.setOnGround(true);
        player.setFallDistance(6);
        call(new PlayerMoveEvent(player));
        // Only the first fall damage after the landing is cancelled; the next one goes through.
        assertTrue(call(new EntityDamageEvent(player, DamageCause.FALL, 5)).isCancelled());
        assertFalse(call(new EntityDamageEvent(player, DamageCause.FALL, 5)).isCancelled());
        Player other = join();
        rightClick(other, sword);
        // Another player who launches but whose only move event shows them on the ground still
        // takes fall damage.
        call(new PlayerMoveEvent(other));
        assertFalse(call(new EntityDamageEvent(other, DamageCause.FALL, 5)).isCancelled());
    }

    @Test
    public void speedLastsWhileTheBootsAreWorn() {
        Player player = join();
        player.getEquipment().setBoots(enchanted(Material.DIAMOND_BOOTS, "speed", 1));
        call(new PlayerMoveEvent(player));
        assertTrue(player.hasPotionEffect(PotionEffectType.SPEED));
        player.getEquipment().setBoots(null);
        call(new PlayerMoveEvent(player));
        // Taking the boots off and moving again removes SPEED.
        assertFalse(player.hasPotionEffect(PotionEffectType.SPEED));
    }

    @Test
    public void strikeHitsTheTargetWithLightning() {
        Player shooter = join();
        Player target = join();
        shooter.getInventory().setItemInHand(enchanted(Material.BOW, "strike", 5));
        // The arrow records its shooter, so the bow is read from the shooter's hand, and the
        // target is the damaged player.
        call(new EntityDamageByEntityEvent(new Arrow(target.getLocation(), shooter), target, DamageCause.PROJECTILE, 4));
        // Lightning is expected at exactly the target's location.
        assertTrue(target.getLocation().getWorld().getLightningStrikes().contains(target.getLocation()));
        assertEquals(message("enchants.strike.settings.messages.striked"), last(shooter.getMessages()));
        assertEquals(message("enchants.strike.settings.messages.strikedOnPlayer"), last(target.getMessages()));
        // The struck target also gets nausea and blindness.
        assertTrue(target.hasPotionEffect(PotionEffectType.CONFUSION));
        assertTrue(target.hasPotionEffect(PotionEffectType.BLINDNESS));
    }

    @Test
    public void unstableArrowsExplodeAtTheTarget() {
        Player shooter = join();
        // A bare entity at (20, 64, 20), away from the shooter at the spawn point.
        Entity target = new Entity(new Location(shooter.getLocation().getWorld(), 20, 64, 20));
        shooter.getInventory().setItemInHand(enchanted(Material.BOW, "unstable_arrows", 2));
        EntityDamageEvent hit = call(new EntityDamageByEntityEvent(new Arrow(shooter.getLocation(), shooter), target, DamageCause.PROJECTILE, 10));
        // The hit's damage drops from 10 to 6.
        assertEquals(6, hit.getDamage(), 0);
        // The newest logged explosion must be at the target's coordinates with power 2, equal to
        // the enchantment level.
        assertTrue(Arrays.equals(new double[] {20, 64, 20, 2}, last(target.getLocation().getWorld().getExplosions())));
        // %power% is expected to read 2.0.
        assertEquals(message("enchants.unstable_arrows.settings.messages.exploded").replace("%power%", "2.0"), last(shooter.getMessages()));
    }

    @Test
    public void hasteLastsWhileThePickaxeIsHeld() {
        Player player = join();
        player.getInventory().setItemInHand(enchanted(Material.DIAMOND_PICKAXE, "haste", 2));
        call(new PlayerMoveEvent(player));
        // The only active effect must have amplifier 2, matching the level.
        assertEquals(2, player.getActivePotionEffects().iterator().next().getAmplifier());
        player.getInventory().setItemInHand(null);
        call(new PlayerMoveEvent(player));
        // With an empty hand, the next move removes FAST_DIGGING.
        assertFalse(player.hasPotionEffect(PotionEffectType.FAST_DIGGING));
    }
}
