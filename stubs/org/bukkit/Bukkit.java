// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    public static void setServer(Server newServer) { server = newServer; }
    public static PluginManager getPluginManager() { return server.pluginManager; }
    public static BukkitScheduler getScheduler() { return server.scheduler; }
    public static List<Player> getOnlinePlayers() { return server.players; }
    public static ShapedRecipe getRecipe(NamespacedKey key) { return server.recipes.get(key); }
    public static boolean removeRecipe(NamespacedKey key) { return server.recipes.remove(key) != null; }

    public static boolean addRecipe(ShapedRecipe recipe) {
        server.recipes.put(recipe.getKey(), recipe);
        return true;
    }
}
