// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    private double health = 20.0;

    public LivingEntity(String name, Location location) { super(name, location); }

    public double getHealth() { return health; }
    /**
     * Ignores the source and armor and fires no event, unlike Bukkit.
     */
    public void damage(double amount, Entity source) { health = Math.max(0, health - amount); }
    public void addPotionEffect(PotionEffect effect) { effects.put(effect.getType(), effect); }
    public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }
}
