/*
 * Runs the plug-in end to end on an in-process server. Each test deletes the saved config, enables
 * a fresh plug-in and then acts as a player would: it edits config.yml and restarts, runs
 * commands, ticks the scheduler, wears armor and fires interact or damage events. It then checks
 * the items, recipes, potion effects, velocities, chat messages and the world's effect log. Every
 * call to start rebuilds the setup fields, so a restart drops the previous server, world and
 * entities. The expected values assume the shipped config.yml defaults.
 */
package com.tordevex;

import static org.junit.jupiter.api.Assertions.*;

import com.tordevex.managers.ArmorManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TordeVexTest {
    /**
     * Resolved against the working directory as the plug-in's plugins/TordeVex data folder, the
     * same path ExampleServer prints after enabling.
     */
    private static final Path CONFIG = Path.of("plugins", "TordeVex", "config.yml");

    private Server server;
    private PluginManager plugins;
    private TordeVex plugin;
    private ArmorManager armor;
    private World world;
    private Player player;
    private PlayerInventory inventory;
    private LivingEntity zombie;

    @BeforeEach
    void enable() throws Exception {
        // An existing config.yml is read rather than replaced, as the first test's restart relies
        // on. Without this delete, an edit made by restartWithConfig in an earlier test would
        // carry over into the next one.
        Files.deleteIfExists(CONFIG);
        start();
    }

    /**
     * Builds a whole new server each time, so recipes, online players and the plug-in instance
     * from a previous start are gone. The zombie stands two blocks along +z from the player, which
     * is close enough for the hit and slam tests.
     */
    private void start() throws Exception {
        server = new Server();
        Bukkit.setServer(server);
        plugins = Bukkit.getPluginManager();
        plugin = (TordeVex) plugins.loadPlugin();
        plugins.enablePlugin(plugin);
        armor = plugin.getArmorManager();
        world = new World();
        player = new Player("Steve", new Location(world, 0, 64, 0));
        inventory = player.getInventory();
        zombie = new LivingEntity("Zombie", new Location(world, 0, 64, 2));
        // Only the player joins the online list, so the one-second timer works on him alone; the
        // zombie is known only to the world, which its constructor registers it with.
        server.players.add(player);
    }

    // As a server admin does: edit the saved config.yml, then start again
    private void restartWithConfig(String from, String to) throws Exception {
        // A plain text replace on the saved file, so from must match the YAML exactly, indentation
        // and newlines included; if it misses, the file is left unchanged and the later assertion
        // fails.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace(from, to));
        start();
    }

    private void rightClick() throws Exception {
        // A main-hand right click in the air, delivered straight to the registered listeners.
        plugins.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND));
    }

    /**
     * Returns the damage as the listeners left it. The zombie's health is not touched, unlike
     * ExampleServer.attack, which deals the damage afterwards.
     */
    private double hit(double damage) throws Exception {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, zombie, damage);
        plugins.callEvent(event);
        return event.getDamage();
    }

    private double modifier(ItemStack item, Attribute attribute) {
        // Reads only the first modifier for the attribute, so it assumes each piece carries one
        // modifier per attribute.
        return item.getItemMeta().getAttributeModifiers(attribute).iterator().next().getAmount();
    }

    private ShapedRecipe recipe(String piece) {
        // The key's namespace is the lower-cased plug-in name; null means no recipe was registered
        // under recipe_<piece>.
        return Bukkit.getRecipe(new NamespacedKey(plugin, "recipe_" + piece));
    }

    @Test
    void enableSavesTheDefaultConfigAndReadsTheSavedCopy() throws Exception {
        // The saved file must be a byte-for-byte copy of the bundled resource.
        assertArrayEquals(TordeVex.class.getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(CONFIG));

        // Level 4 in the file is expected to show as amplifier 3 after one tick. That shows the
        // value is read from the saved copy and that amplifiers count from zero.
        restartWithConfig("speed-level: 2", "speed-level: 4");
        inventory.setBoots(armor.getGodBoots());
        server.scheduler.tick(1);
        assertEquals(3, player.getPotionEffect(PotionEffectType.SPEED).getAmplifier());
    }

    @Test
    void godGearIsBuiltFromConfig() {
        ItemStack helmet = armor.getGodHelmet();
        ItemMeta meta = helmet.getItemMeta();
        assertEquals("§6§lGod Helmet", meta.getDisplayName());
        assertEquals(List.of("§7Forged for the gods.", "§eReach +1 block"), meta.getLore());
        assertEquals(1001, meta.getCustomModelData());
        assertEquals(3, meta.getEnchantLevel(Enchantment.UNBREAKING));
        assertTrue(meta.hasItemFlag(ItemFlag.HIDE_ENCHANTS));
        // Each piece carries its own tag only: the helmet must not also carry the boots tag.
        assertTrue(armor.hasTag(helmet, armor.getHelmetKey()) && !armor.hasTag(helmet, armor.getBootsKey()));
        assertEquals(3.0, modifier(helmet, Attribute.ARMOR));
        assertEquals(0.1, modifier(helmet, Attribute.KNOCKBACK_RESISTANCE));
        assertEquals(1.0, modifier(helmet, Attribute.BLOCK_INTERACTION_RANGE));
        assertEquals(8.0, modifier(armor.getGodChestplate(), Attribute.ARMOR));
        assertEquals(4.0, modifier(armor.getGodLeggings(), Attribute.MAX_HEALTH));

        ItemStack spear = armor.getGodSpear();
        assertEquals("§b§lGod Spear", spear.getItemMeta().getDisplayName());
        assertEquals(3, spear.getItemMeta().getEnchantLevel(Enchantment.UNBREAKING));
        assertTrue(armor.hasTag(spear, armor.getSpearKey()) && armor.hasTag(armor.getGodMace(), armor.getMaceKey()));
    }

    @Test
    void recipesFollowTheConfiguredShapes() throws Exception {
        ShapedRecipe helmet = recipe("helmet");
        // Three rows of three, with S mapped to a nether star in the centre and a blank bottom
        // row.
        assertArrayEquals(new String[] {"NNN", "NSN", "   "}, helmet.getShape());
        assertEquals(Material.NETHER_STAR, helmet.getIngredientMap().get('S').getType());
        assertTrue(armor.hasTag(helmet.getResult(), armor.getHelmetKey()));
        assertTrue(armor.hasTag(recipe("boots").getResult(), armor.getBootsKey()));

        // Removes the first, blank row of the boots shape, leaving two rows. Only that recipe is
        // expected to be skipped, while the others stay registered.
        restartWithConfig("  boots:\n    shape:\n      - \"   \"\n", "  boots:\n    shape:\n");
        assertNull(recipe("boots"));
        assertNotNull(recipe("leggings"));

        // With recipes switched off, leggings, which the previous edit left in place, is no longer
        // registered.
        restartWithConfig("recipes:\n  enabled: true", "recipes:\n  enabled: false");
        assertNull(recipe("leggings"));
    }

    @Test
    void giveCommandHandsOutTheGearOrTheUsage() {
        // Items fill slots 0 and 1 in command order, and MACE shows that the piece name is matched
        // case-insensitively. Sword hits the default branch and a bare give fails the two-argument
        // check. Both failures return false, so the dispatcher sends the plugin.yml usage with
        // <command> replaced by tordevex.
        player.performCommand("tordevex give spear");
        player.performCommand("tordevex give MACE");
        player.performCommand("tordevex give sword");
        player.performCommand("tordevex give");

        assertTrue(armor.hasTag(inventory.getItem(0), armor.getSpearKey()));
        assertTrue(armor.hasTag(inventory.getItem(1), armor.getMaceKey()));
        // The unknown piece adds nothing, so slot 2 stays empty.
        assertNull(inventory.getItem(2));
        String usage = "/tordevex give <helmet|chestplate|leggings|boots|spear|mace>";
        assertEquals(List.of("§aYou received the god spear!", "§aYou received the god mace!", usage, usage), player.messages);
    }

    @Test
    void wornChestplateAndBootsGiveStrengthAndSpeedWithinEachEffectsLife() {
        // This first tick lets the timer's immediate run pass with no armor on, so the effects
        // checked come from a later run. The 39 further ticks keep the check inside the 40-tick
        // life of the effects applied then.
        server.scheduler.tick(1);
        inventory.setChestplate(armor.getGodChestplate());
        inventory.setBoots(armor.getGodBoots());
        server.scheduler.tick(39);
        assertEquals(1, player.getPotionEffect(PotionEffectType.STRENGTH).getAmplifier());
        assertEquals(1, player.getPotionEffect(PotionEffectType.SPEED).getAmplifier());
    }

    @Test
    void auraNeedsTheFullSet() {
        // Wearing a plain netherite helmet with the three god pieces gives no particles after a
        // full second; the aura is expected only once the helmet is a god piece too.
        inventory.setHelmet(new ItemStack(Material.NETHERITE_HELMET));
        inventory.setChestplate(armor.getGodChestplate());
        inventory.setLeggings(armor.getGodLeggings());
        inventory.setBoots(armor.getGodBoots());
        server.scheduler.tick(20);
        assertTrue(world.effects.isEmpty());

        inventory.setHelmet(armor.getGodHelmet());
        server.scheduler.tick(20);
        // One burst of three gold dust particles one block above the player's feet, at y 65 for a
        // player standing at 64.
        assertEquals(List.of("particle DUST x3 at (0.0, 65.0, 0.0) DustOptions[color=Color[red=255, green=215, blue=0], size=1.0]"),
                world.effects);
    }

    @Test
    void spearLungesThenReportsTheCooldown() throws Exception {
        // The trident lands in slot 0 and the spear in slot 1, and the held slot starts on the
        // trident, so this first click must not lunge.
        inventory.addItem(new ItemStack(Material.TRIDENT), armor.getGodSpear());
        rightClick();
        assertEquals(0.0, player.getVelocity().getY());

        inventory.setHeldItemSlot(1);
        rightClick();
        // Yaw and pitch are both 0, so the facing direction is (0, 0, 1): the lunge pushes 1.6
        // along +z and 0.64 upward.
        assertEquals(0.64, player.getVelocity().getY(), 1e-9);
        assertEquals(1.6, player.getVelocity().getZ(), 1e-9);
        assertEquals(List.of("sound ITEM_TRIDENT_RIPTIDE_1 at (0.0, 64.0, 0.0)"), world.effects);

        // A second click straight away is refused: no new sound is logged and the cooldown message
        // goes to the player.
        rightClick();
        assertEquals(1, world.effects.size());
        assertTrue(player.messages.get(0).startsWith("§cSpear Lunge is on cooldown for "));
    }

    @Test
    void spearHitStrikesLightningAndFreezes() throws Exception {
        inventory.addItem(armor.getGodSpear());
        // A hit that is already cancelled must give no lightning, effects or messages.
        EntityDamageByEntityEvent cancelled = new EntityDamageByEntityEvent(player, zombie, 9.0);
        cancelled.setCancelled(true);
        plugins.callEvent(cancelled);
        assertTrue(world.effects.isEmpty() && player.messages.isEmpty());

        hit(9.0);
        assertEquals(List.of("lightning effect at (0.0, 64.0, 2.0)"), world.effects);
        // Amplifier 4 is Slowness V; the blindness lasts 60 ticks, three seconds at 20 ticks per
        // second.
        assertEquals(4, zombie.getPotionEffect(PotionEffectType.SLOWNESS).getAmplifier());
        assertEquals(60, zombie.getPotionEffect(PotionEffectType.BLINDNESS).getDuration());
        assertEquals(List.of("§b§lFREEZE! §fYou struck Zombie with freezing lightning!"), player.messages);
    }

    @Test
    void maceSlamNeedsSneakingAndFallsOffWithDistance() throws Exception {
        // The skeleton is 4 blocks away along z and the spider about 5.66 blocks away diagonally
        // (the square root of 32), against 2 blocks for the zombie.
        LivingEntity far = new LivingEntity("Skeleton", new Location(world, 0, 64, 4));
        LivingEntity corner = new LivingEntity("Spider", new Location(world, 4, 64, 4));
        inventory.addItem(armor.getGodMace());
        // The player is not sneaking, so this click does nothing and the zombie keeps its full 20
        // health.
        rightClick();
        assertEquals(20.0, zombie.getHealth());

        player.setSneaking(true);
        rightClick();
        // Damage falls off with distance: 6 at 2 blocks, 2 at 4 blocks and none at about 5.66
        // blocks. The zombie is also pushed 1.5 along +z and 0.5 up, away from the player.
        assertEquals(14.0, zombie.getHealth(), 1e-9);
        assertEquals(18.0, far.getHealth(), 1e-9);
        assertEquals(20.0, corner.getHealth());
        assertEquals("(0.00, 0.50, 1.50)", zombie.getVelocity().toString());
        assertEquals("explosion of power 0.0 at (0.0, 64.0, 0.0)", world.effects.get(0));

        // A repeat slam inside the cooldown deals no more damage and only sends the cooldown
        // message.
        rightClick();
        assertEquals(14.0, zombie.getHealth(), 1e-9);
        assertTrue(player.messages.get(1).startsWith("§cMace Ground Slam is on cooldown for "));
    }

    @Test
    void maceHitWhileFallingAddsThreeTimesTheFall() throws Exception {
        inventory.addItem(armor.getGodMace());
        // With no fall the damage is unchanged. After a 4-block fall it becomes 6 + 3 × 4 = 18,
        // and the fall distance is reset to 0.
        assertEquals(6.0, hit(6.0));
        player.setFallDistance(4f);
        assertEquals(18.0, hit(6.0));
        assertEquals(0f, player.getFallDistance());
    }

    @Test
    void weaponsDisabledTurnsTheAbilitiesOff() throws Exception {
        // With weapons disabled, neither the right click nor the hit has any visible effect.
        restartWithConfig("weapons:\n  enabled: true", "weapons:\n  enabled: false");
        inventory.addItem(armor.getGodSpear());
        rightClick();
        hit(9.0);
        assertNull(zombie.getPotionEffect(PotionEffectType.SLOWNESS));
        assertTrue(world.effects.isEmpty() && player.messages.isEmpty());
    }
}
