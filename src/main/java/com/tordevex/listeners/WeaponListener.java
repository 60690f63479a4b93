/*
 * Gives the spear and mace items that ArmorManager tags a right-click ability and an on-hit
 * effect, all switched off when weapons.enabled is false. Interact events send a right-click with
 * the spear to a lunge and a sneaking right-click with the mace to a ground slam. Each ability
 * keeps a per-player map of last-use times that is checked before it runs and written after it
 * runs. Damage events dealt by a player add lightning, slowness and blindness for spear hits, and
 * add fall-distance damage for mace hits.
 */
package com.tordevex.listeners;

import com.tordevex.TordeVex;
import com.tordevex.managers.ArmorManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class WeaponListener implements Listener {

    private final TordeVex plugin;
    /**
     * Last successful lunge per player, in epoch milliseconds; a player with no entry is never on
     * cooldown.
     */
    private final Map<UUID, Long> spearCooldowns = new HashMap<>();
    /**
     * Last successful ground slam per player, in epoch milliseconds, kept apart from the spear map
     * so the two cooldowns run independently.
     */
    private final Map<UUID, Long> maceCooldowns = new HashMap<>();

    public WeaponListener(TordeVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // The flag is read from the config on every event rather than cached when the listener is
        // built.
        if (!plugin.getConfig().getBoolean("weapons.enabled")) return;
        // A right-click fires once for each hand; only the main hand's event uses the held weapon.
        if (event.getHand() != EquipmentSlot.HAND) return;

        Player player = event.getPlayer();
        ArmorManager am = plugin.getArmorManager();
        ItemStack mainHand = player.getInventory().getItemInMainHand();

        // Check Spear
        if (am.hasTag(mainHand, am.getSpearKey())) {
            if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                // Cancelling stops the normal item use, such as the trident charge, so only the
                // lunge happens.
                event.setCancelled(true);
                performSpearLunge(player);
            }
        }

        // Check Mace
        if (am.hasTag(mainHand, am.getMaceKey())) {
            // Unlike the spear branch, the event is not cancelled here, and a right-click without
            // sneaking adds no ability.
            if (player.isSneaking() && (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)) {
                performMaceSlam(player);
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        if (!plugin.getConfig().getBoolean("weapons.enabled")) return;
        // Only direct melee by a player counts; damage from any other damager, such as a
        // projectile, is ignored.
        if (!(event.getDamager() instanceof Player)) return;

        Player player = (Player) event.getDamager();
        ArmorManager am = plugin.getArmorManager();
        ItemStack mainHand = player.getInventory().getItemInMainHand();

        // Spear Hit Effect: Lightning & Freeze
        if (am.hasTag(mainHand, am.getSpearKey())) {
            if (event.getEntity() instanceof LivingEntity) {
                LivingEntity target = (LivingEntity) event.getEntity();
                
                // Lightning Effect visual (no damage)
                target.getWorld().strikeLightningEffect(target.getLocation());
                
                // Each lookup tries the namespaced key first and then the older name, and a null
                // result just skips that effect.
                PotionEffectType slowType = getPotionEffectType("slowness", "SLOW");
                PotionEffectType blindType = getPotionEffectType("blindness", "BLINDNESS");

                // Freeze: Slowness 5 (amplifier 4), Blindness (amplifier 0), 3 seconds
                if (slowType != null) {
                    // 60 ticks is 3 seconds; the flags mean not ambient, particles shown, icon
                    // shown.
                    target.addPotionEffect(new PotionEffect(slowType, 60, 4, false, true, true));
                }
                if (blindType != null) {
                    target.addPotionEffect(new PotionEffect(blindType, 60, 0, false, true, true));
                }
                
                player.sendMessage("§b§lFREEZE! §fYou struck " + target.getName() + " with freezing lightning!");
            }
        }

        // Mace Smash Damage Scaling: Base Damage + (3.0 * Fall Distance)
        if (am.hasTag(mainHand, am.getMaceKey())) {
            // Fall distance is measured at the moment of the hit, so only attacks made while
            // falling get the bonus.
            float fallDistance = player.getFallDistance();
            if (fallDistance > 0) {
                double extraDamage = 3.0 * fallDistance;
                // The bonus is added on top of whatever damage the event already carries; a base
                // of 7 after a 4-block fall becomes 7 + 12 = 19.
                event.setDamage(event.getDamage() + extraDamage);
                
                // Cool effect sound
                player.getWorld().playSound(player.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1.0f, 0.5f);
                
                // Reset fall distance once the bonus has been applied
                player.setFallDistance(0f);
            }
        }
    }

    private void performSpearLunge(Player player) {
        UUID uuid = player.getUniqueId();
        double cooldownSec = plugin.getConfig().getDouble("weapons.spear.lunge-cooldown", 4.0);
        long now = System.currentTimeMillis();

        if (spearCooldowns.containsKey(uuid)) {
            long elapsed = now - spearCooldowns.get(uuid);
            // With a 4.0 s cooldown and a lunge 1500 ms ago, remaining is 4000 - 1500 = 2500, and
            // the message shows 2.5s.
            long remaining = (long) (cooldownSec * 1000L) - elapsed;
            if (remaining > 0) {
                player.sendMessage("§cSpear Lunge is on cooldown for " + String.format("%.1f", remaining / 1000.0) + "s!");
                return;
            }
        }

        // Execute Dash
        double power = plugin.getConfig().getDouble("weapons.spear.lunge-power", 1.6);
        // The facing unit vector is scaled by power, then Y is overwritten. At power 1.6 the
        // upward speed is always 0.64, and the horizontal speed shrinks as the player looks
        // further up or down.
        Vector dir = player.getLocation().getDirection().multiply(power).setY(power * 0.4);
        player.setVelocity(dir);
        player.getWorld().playSound(player.getLocation(), Sound.ITEM_TRIDENT_RIPTIDE_1, 1.0f, 1.2f);
        
        // The time is stored only after a lunge runs, so blocked attempts do not restart the
        // cooldown.
        spearCooldowns.put(uuid, now);
    }

    private void performMaceSlam(Player player) {
        UUID uuid = player.getUniqueId();
        double cooldownSec = plugin.getConfig().getDouble("weapons.mace.slam-cooldown", 8.0);
        long now = System.currentTimeMillis();

        if (maceCooldowns.containsKey(uuid)) {
            long elapsed = now - maceCooldowns.get(uuid);
            long remaining = (long) (cooldownSec * 1000L) - elapsed;
            if (remaining > 0) {
                player.sendMessage("§cMace Ground Slam is on cooldown for " + String.format("%.1f", remaining / 1000.0) + "s!");
                return;
            }
        }

        // Explode Ground Slam
        Location loc = player.getLocation();
        double radius = plugin.getConfig().getDouble("weapons.mace.slam-radius", 5.0);
        double baseDamage = plugin.getConfig().getDouble("weapons.mace.slam-damage", 10.0);

        // Visual impact
        player.getWorld().createExplosion(loc, 0f, false, false); // Visual explosion without block damage
        player.getWorld().playSound(loc, Sound.ENTITY_GENERIC_EXPLODE, 1.0f, 0.8f);

        // Hit entities nearby
        for (Entity entity : player.getNearbyEntities(radius, radius, radius)) {
            if (entity instanceof LivingEntity && !entity.equals(player)) {
                LivingEntity target = (LivingEntity) entity;
                double distance = loc.distance(target.getLocation());
                // Damage falls off linearly from the centre: with radius 5 and base 10, a target 2
                // blocks away takes 10 * 0.6 = 6.
                double factor = 1.0 - (distance / radius);
                double finalDamage = baseDamage * factor;

                if (finalDamage > 0) {
                    // The player is passed as the source, so the hit is credited to them.
                    target.damage(finalDamage, player);
                    
                    // Apply knockback
                    // A target on the player's exact spot has no direction to normalize, so it is only lifted.
                    Vector kb = target.getLocation().toVector().subtract(loc.toVector());
                    if (distance > 0) kb.normalize();
                    // The normalized direction is scaled to a horizontal push of 1.5, and Y is
                    // forced to 0.5 for every target.
                    target.setVelocity(kb.multiply(1.5).setY(0.5));
                }
            }
        }

        player.sendMessage("§6§lGROUND SLAM! §fYou smashed the earth!");
        maceCooldowns.put(uuid, now);
    }

    /**
     * Returns null when neither the modern key nor the legacy name resolves, and it also returns
     * null on any exception thrown by either lookup.
     */
    private PotionEffectType getPotionEffectType(String modernKey, String legacyName) {
        try {
            NamespacedKey key = NamespacedKey.minecraft(modernKey.toLowerCase());
            PotionEffectType type = PotionEffectType.getByKey(key);
            if (type != null) return type;
        } catch (Exception ignored) {}
        try {
            return PotionEffectType.getByName(legacyName);
        } catch (Exception e) {
            return null;
        }
    }
}
