// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.attribute;

public enum Attribute {
    ARMOR, ARMOR_TOUGHNESS, KNOCKBACK_RESISTANCE, MAX_HEALTH, ENTITY_INTERACTION_RANGE, BLOCK_INTERACTION_RANGE
}
