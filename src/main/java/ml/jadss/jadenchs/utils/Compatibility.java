/*
 * Maps a case-insensitive material name to its Material constant; an unknown name throws
 * IllegalArgumentException.
 */
package ml.jadss.jadenchs.utils;

import org.bukkit.Material;

public class Compatibility {

    public Material matParser(String material) {
        return Material.valueOf(material.toUpperCase());
    }
}
