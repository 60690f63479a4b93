// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit;

import java.util.Locale;

/**
 * Holds ten constants; Bukkit's Material lists every game material.
 */
public enum Material {
    AIR, NETHERITE_HELMET, NETHERITE_CHESTPLATE, NETHERITE_LEGGINGS, NETHERITE_BOOTS, NETHERITE_SWORD,
    TRIDENT, MACE, NETHERITE_INGOT, NETHER_STAR;

    public static Material matchMaterial(String name) {
        String wanted = name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replace(' ', '_');
        for (Material material : values()) {
            if (material.name().equals(wanted)) return material;
        }
        return null;
    }
}
