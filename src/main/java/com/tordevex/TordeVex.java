package com.tordevex;

import com.tordevex.listeners.WeaponListener;
import com.tordevex.managers.ArmorManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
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

    public ArmorManager getArmorManager() {
        return armorManager;
    }
}
