/* Stand-in for the Spigot 1.12.2 API (not served by any registry here): only what JadEnchs calls. */
package org.bukkit.event;

public enum EventPriority {
    LOWEST, NORMAL
}
