// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.inventory;

public enum ItemFlag { HIDE_ENCHANTS }
