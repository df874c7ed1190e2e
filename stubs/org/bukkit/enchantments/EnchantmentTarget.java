/* Stand-in for the Spigot 1.12.2 API (not served by any registry here): only what JadEnchs calls. */
package org.bukkit.enchantments;

public enum EnchantmentTarget {
    WEAPON, TOOL, BOW, ARMOR_TORSO, ARMOR_LEGS
}
