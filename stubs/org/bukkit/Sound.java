// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit;

public enum Sound { ITEM_TRIDENT_RIPTIDE_1, BLOCK_ANVIL_PLACE, ENTITY_GENERIC_EXPLODE }
