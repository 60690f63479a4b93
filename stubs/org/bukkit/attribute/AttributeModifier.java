// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.attribute;

import java.util.UUID;
import org.bukkit.inventory.EquipmentSlot;

public class AttributeModifier {
    private final String name;
    private final double amount;

    /**
     * Drops uuid, operation and slot, which Bukkit's modifier keeps.
     */
    public AttributeModifier(UUID uuid, String name, double amount, Operation operation, EquipmentSlot slot) {
        this.name = name;
        this.amount = amount;
    }

    public double getAmount() { return amount; }

    @Override
    public String toString() { return name + " " + amount; }

    public enum Operation { ADD_NUMBER }
}
