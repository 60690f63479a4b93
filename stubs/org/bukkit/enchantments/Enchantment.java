// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public enum Enchantment {
    UNBREAKING;

    public static Enchantment getByKey(NamespacedKey key) {
        for (Enchantment enchantment : values()) {
            if (NamespacedKey.minecraft(enchantment.name().toLowerCase()).equals(key)) return enchantment;
        }
        return null;
    }
}
