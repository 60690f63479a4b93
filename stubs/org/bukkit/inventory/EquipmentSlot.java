// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.inventory;

public enum EquipmentSlot { HEAD, CHEST, LEGS, FEET }
