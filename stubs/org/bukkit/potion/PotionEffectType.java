// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.potion;

import org.bukkit.NamespacedKey;

public enum PotionEffectType {
    /**
     * Holds only four of Bukkit's effect types.
     */
    STRENGTH, SPEED, SLOWNESS, BLINDNESS;

    public static PotionEffectType getByKey(NamespacedKey key) { return key.namespace().equals("minecraft") ? getByName(key.key()) : null; }

    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) {
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return null;
    }
}
