// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit;

import java.util.Arrays;
import java.util.List;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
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
        // A recipe whose key is already present silently replaces the old one in this stub, unlike
        // the real server, which rejects a duplicate key.
        server.recipes.put(recipe.getKey(), recipe);
        return true;
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        for (JavaPlugin plugin : getPluginManager().getPlugins()) {
            Command command = plugin.getCommand(words[0]);
            if (command == null) continue;
            if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(command.getUsage().replace("<command>", words[0]));
            }
            return true;
        }
        return false;
    }
}
