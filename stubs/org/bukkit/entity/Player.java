// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean sneaking;

    public Player(String name, Location location) { super(name, location); }

    public PlayerInventory getInventory() { return inventory; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public boolean performCommand(String command) { return Bukkit.dispatchCommand(this, command); }

    @Override
    public void sendMessage(String message) {
        // Messages are kept in a list and printed instead of reaching a game client.
        messages.add(message);
        System.out.println("  [to " + getName() + "] " + message);
    }
}
