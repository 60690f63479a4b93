package com.tordevex;

import com.tordevex.listeners.WeaponListener;
import com.tordevex.managers.ArmorManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Saves and loads the config, builds the god gear and its recipes, registers the weapon listener
 * and refreshes the armor passives and the aura every second.
 */
public class TordeVex extends JavaPlugin {

    private ArmorManager armorManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        armorManager = new ArmorManager(this);
        armorManager.loadItemsAndRecipes();

        Bukkit.getPluginManager().registerEvents(new WeaponListener(this), this);

        // The passive effects last 40 ticks, so refreshing every 20 keeps them continuous.
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                armorManager.applyArmorPotionEffects(player);
                armorManager.applyAuraParticles(player);
            }
        }, 0L, 20L);
    }

    // /tordevex give <piece>; returning false makes the server send the usage from plugin.yml
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player) || args.length != 2 || !args[0].equalsIgnoreCase("give")) return false;

        String piece = args[1].toLowerCase();
        ItemStack item = switch (piece) {
            case "helmet" -> armorManager.getGodHelmet();
            case "chestplate" -> armorManager.getGodChestplate();
            case "leggings" -> armorManager.getGodLeggings();
            case "boots" -> armorManager.getGodBoots();
            case "spear" -> armorManager.getGodSpear();
            case "mace" -> armorManager.getGodMace();
            default -> null;
        };
        if (item == null) return false;

        ((Player) sender).getInventory().addItem(item);
        sender.sendMessage("§aYou received the god " + piece + "!");
        return true;
    }

    public ArmorManager getArmorManager() {
        return armorManager;
    }
}
