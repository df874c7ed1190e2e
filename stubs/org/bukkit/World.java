/* Stand-in for the Spigot 1.12.2 API (not served by any registry here): only what JadEnchs calls. */
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final List<Location> lightningStrikes = new ArrayList<>();
    private final List<double[]> explosions = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(Arrays.asList(x, y, z), Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(Arrays.asList(x, y, z), type);
    }

    /**
     * Only records the position and power and returns true; Bukkit's World actually detonates,
     * harming entities and, as the flags ask, setting fires and breaking blocks.
     */
    public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        return explosions.add(new double[] {x, y, z, power});
    }

    public List<double[]> getExplosions() {
        return explosions;
    }

    public List<Location> getLightningStrikes() {
        return lightningStrikes;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {

        public void strikeLightning(Location location, boolean isSilent) {
            lightningStrikes.add(location);
        }
    }
}
