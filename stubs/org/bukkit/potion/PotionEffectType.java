/* Stand-in for the Spigot 1.12.2 API (not served by any registry here): only what JadEnchs calls. */
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, FAST_DIGGING, CONFUSION, BLINDNESS, HEALTH_BOOST
}
