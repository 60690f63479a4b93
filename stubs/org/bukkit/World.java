// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Entity;

/**
 * Each effect method here only logs text and ignores volume, pitch, offsets and the fire and block
 * flags, unlike Bukkit.
 */
public class World {
    public final List<String> effects = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();

    public List<Entity> getEntities() { return entities; }

    public void strikeLightningEffect(Location location) { record("lightning effect at " + location); }

    public void createExplosion(Location location, float power, boolean setFire, boolean breakBlocks) {
        record("explosion of power " + power + " at " + location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) { record("sound " + sound + " at " + location); }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data) {
        record("particle " + particle + " x" + count + " at " + location + " " + data);
    }

    private void record(String effect) {
        effects.add(effect);
        System.out.println("  [world] " + effect);
    }
}
