/* Stand-in for the Spigot 1.12.2 API (not served by any registry here): only what JadEnchs calls. */
package org.bukkit;

public enum Material {
    AIR, BOOK, STAINED_GLASS_PANE, LOG, BOW, DIAMOND_SWORD, DIAMOND_AXE, DIAMOND_PICKAXE, DIAMOND_CHESTPLATE, DIAMOND_BOOTS
}
