// Stand-in for the Minecraft server: loads the plug-in that plugin.yml names and plays one short session.
package host;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

public class ExampleServer {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        PluginManager plugins = Bukkit.getPluginManager();
        // In Bukkit, loadPlugin takes the plug-in's jar File and returns a Plugin; this stub's
        // version takes no argument and returns a JavaPlugin that can be enabled at once.
        JavaPlugin plugin = plugins.loadPlugin();
        plugins.enablePlugin(plugin);
        System.out.println("Enabled " + plugin.getName() + ", config in plugins/" + plugin.getName() + "/config.yml");
        for (String piece : new String[] {"helmet", "chestplate", "leggings", "boots"}) {
            System.out.println("Recipe: " + Bukkit.getRecipe(new NamespacedKey(plugin, "recipe_" + piece)));
        }

        World world = new World();
        // Bukkit's Player, World and LivingEntity are interfaces whose instances come from the
        // server; this stub builds them directly from a name and a location.
        Player player = new Player("Steve", new Location(world, 0, 64, 0));
        LivingEntity zombie = new LivingEntity("Zombie", new Location(world, 0, 64, 2));
        LivingEntity skeleton = new LivingEntity("Skeleton", new Location(world, 0, 64, 4));
        LivingEntity spider = new LivingEntity("Spider", new Location(world, 4, 64, 4));
        server.players.add(player);

        for (String command : new String[] {"helmet", "chestplate", "leggings", "boots", "spear", "mace", "sword"}) {
            System.out.println("> /tordevex give " + command);
            player.performCommand("tordevex give " + command);
        }
        PlayerInventory inventory = player.getInventory();
        for (int slot = 0; slot < 6; slot++) System.out.println("  slot " + slot + ": " + inventory.getItem(slot));

        System.out.println("> wears the god armor, one second of ticks");
        inventory.setHelmet(inventory.getItem(0));
        inventory.setChestplate(inventory.getItem(1));
        inventory.setLeggings(inventory.getItem(2));
        inventory.setBoots(inventory.getItem(3));
        server.scheduler.tick(20);
        System.out.println("  " + player.getPotionEffect(PotionEffectType.STRENGTH) + "; " + player.getPotionEffect(PotionEffectType.SPEED));

        inventory.setHeldItemSlot(4);
        for (int i = 0; i < 2; i++) {
            System.out.println("> right-clicks with the spear");
            plugins.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND));
            System.out.println("  velocity " + player.getVelocity());
        }

        System.out.println("> hits the Zombie with the spear");
        attack(player, zombie, 9.0);
        System.out.println("  Zombie: " + zombie.getPotionEffect(PotionEffectType.SLOWNESS) + "; " + zombie.getPotionEffect(PotionEffectType.BLINDNESS));

        inventory.setHeldItemSlot(5);
        player.setSneaking(true);
        System.out.println("> sneaks and right-clicks with the mace");
        plugins.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, EquipmentSlot.HAND));
        for (LivingEntity mob : new LivingEntity[] {zombie, skeleton, spider}) {
            System.out.println("  " + mob.getName() + " at " + mob.getLocation() + ": health " + mob.getHealth() + ", velocity " + mob.getVelocity());
        }

        System.out.println("> falls 4 blocks and hits the Skeleton with the mace");
        player.setFallDistance(4f);
        attack(player, skeleton, 6.0);
    }

    // A melee hit: the event goes to the listeners, then its final damage is dealt
    private static void attack(Player player, LivingEntity target, double damage) throws Exception {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, target, damage);
        Bukkit.getPluginManager().callEvent(event);
        target.damage(event.getDamage(), player);
        System.out.println("  damage " + damage + " became " + event.getDamage() + "; " + target.getName() + " health "
                + target.getHealth() + "; fall distance now " + player.getFallDistance());
    }
}
