/*
 * Builds a custom armor set and two weapons from the config, registers shaped recipes for the
 * armor, and gives other code checks and passive effects to apply to players. Each item carries
 * its own NamespacedKey stored as a byte in its persistent data container. hasTag tests only for
 * that key, so renaming an item or changing its lore does not affect it. loadItemsAndRecipes must
 * run before any getGod getter, because the item fields stay null until createItems fills them.
 * Lookups of attributes, enchantments, particles and potion types try the current name, then an
 * older one, and return null so callers skip that feature.
 */
package com.tordevex.managers;

import com.tordevex.TordeVex;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ArmorManager {

    private final TordeVex plugin;
    /**
     * One identity key per item. WeaponListener gets the spear and mace keys through the getters,
     * so both classes test the same key instances.
     */
    private final NamespacedKey helmetKey;
    private final NamespacedKey chestplateKey;
    private final NamespacedKey leggingsKey;
    private final NamespacedKey bootsKey;
    private final NamespacedKey spearKey;
    private final NamespacedKey maceKey;

    /**
     * Template items built by createItems; the getters hand out clones, so a changed copy never
     * alters the template.
     */
    private ItemStack godHelmet;
    private ItemStack godChestplate;
    private ItemStack godLeggings;
    private ItemStack godBoots;
    private ItemStack godSpear;
    private ItemStack godMace;

    public ArmorManager(TordeVex plugin) {
        this.plugin = plugin;
        this.helmetKey = new NamespacedKey(plugin, "god_helmet");
        this.chestplateKey = new NamespacedKey(plugin, "god_chestplate");
        this.leggingsKey = new NamespacedKey(plugin, "god_leggings");
        this.bootsKey = new NamespacedKey(plugin, "god_boots");
        this.spearKey = new NamespacedKey(plugin, "god_spear");
        this.maceKey = new NamespacedKey(plugin, "god_mace");
    }

    /**
     * Items must exist before recipes are registered, because each recipe takes a built item as
     * its result.
     */
    public void loadItemsAndRecipes() {
        createItems();
        registerRecipes();
    }

    /**
     * Missing config values degrade quietly: a null name or lore becomes empty text, a custom
     * model data of 0 is not set, and a bonus of 0 adds no attribute.
     */
    private void createItems() {
        FileConfiguration config = plugin.getConfig();

        // 1. God Helmet
        godHelmet = createArmorPiece(
                Material.NETHERITE_HELMET,
                config.getString("helmet.name"),
                config.getStringList("helmet.lore"),
                config.getInt("helmet.custom-model-data"),
                helmetKey,
                EquipmentSlot.HEAD,
                3.0 // Helmet Armor points
        );
        // Only the helmet gets reach and only the leggings get extra health. The chestplate and
        // boots passives come from applyArmorPotionEffects instead.
        applyReachAttributes(godHelmet, config.getDouble("helmet.reach-bonus"));

        // 2. God Chestplate
        godChestplate = createArmorPiece(
                Material.NETHERITE_CHESTPLATE,
                config.getString("chestplate.name"),
                config.getStringList("chestplate.lore"),
                config.getInt("chestplate.custom-model-data"),
                chestplateKey,
                EquipmentSlot.CHEST,
                8.0 // Chestplate Armor points
        );

        // 3. God Leggings
        godLeggings = createArmorPiece(
                Material.NETHERITE_LEGGINGS,
                config.getString("leggings.name"),
                config.getStringList("leggings.lore"),
                config.getInt("leggings.custom-model-data"),
                leggingsKey,
                EquipmentSlot.LEGS,
                6.0 // Leggings Armor points
        );
        applyHealthAttribute(godLeggings, config.getDouble("leggings.health-bonus"));

        // 4. God Boots
        godBoots = createArmorPiece(
                Material.NETHERITE_BOOTS,
                config.getString("boots.name"),
                config.getStringList("boots.lore"),
                config.getInt("boots.custom-model-data"),
                bootsKey,
                EquipmentSlot.FEET,
                3.0 // Boots Armor points
        );

        // 5. God Spear (Trident base)
        godSpear = new ItemStack(Material.TRIDENT);
        // If no meta is returned, the item stays plain and untagged, so hasTag will never match
        // it.
        ItemMeta spearMeta = godSpear.getItemMeta();
        if (spearMeta != null) {
            spearMeta.setDisplayName(translate(config.getString("weapons.spear.name")));
            spearMeta.setLore(translateList(config.getStringList("weapons.spear.lore")));
            spearMeta.getPersistentDataContainer().set(spearKey, PersistentDataType.BYTE, (byte) 1);
            Enchantment unbreaking = getEnchantment("unbreaking", "DURABILITY");
            if (unbreaking != null) {
                spearMeta.addEnchant(unbreaking, 3, true);
            }
            spearMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            godSpear.setItemMeta(spearMeta);
        }

        // 6. God Mace (Netherite Sword base/Mace type)
        Material maceMaterial = Material.NETHERITE_SWORD;
        try {
            maceMaterial = Material.valueOf("MACE");
        } catch (IllegalArgumentException ignored) {}

        godMace = new ItemStack(maceMaterial);
        ItemMeta maceMeta = godMace.getItemMeta();
        if (maceMeta != null) {
            maceMeta.setDisplayName(translate(config.getString("weapons.mace.name")));
            maceMeta.setLore(translateList(config.getStringList("weapons.mace.lore")));
            maceMeta.getPersistentDataContainer().set(maceKey, PersistentDataType.BYTE, (byte) 1);
            Enchantment unbreaking = getEnchantment("unbreaking", "DURABILITY");
            if (unbreaking != null) {
                maceMeta.addEnchant(unbreaking, 3, true);
            }
            maceMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            godMace.setItemMeta(maceMeta);
        }
    }

    /**
     * Returns the bare item if there is no meta. Otherwise every piece gets a name, lore, tag,
     * hidden Unbreaking III, and armor, toughness 3.0 and knockback resistance 0.1 bound to the
     * given slot.
     */
    private ItemStack createArmorPiece(Material material, String nameConfig, List<String> loreConfig, int customModelData, NamespacedKey key, EquipmentSlot slot, double armorPoints) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;

        meta.setDisplayName(translate(nameConfig));
        meta.setLore(translateList(loreConfig));

        // Zero also covers a missing config key, since getInt returns 0 for it.
        if (customModelData > 0) {
            meta.setCustomModelData(customModelData);
        }

        // Mark with unique PDC key
        meta.getPersistentDataContainer().set(key, PersistentDataType.BYTE, (byte) 1);

        // Give default Unbreaking III enchantment
        Enchantment unbreaking = getEnchantment("unbreaking", "DURABILITY");
        if (unbreaking != null) {
            meta.addEnchant(unbreaking, 3, true);
        }
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

        // For example, EquipmentSlot.HEAD gives "head", and that becomes part of each modifier's
        // UUID seed.
        String slotName = slot.name().toLowerCase();

        // Safe attribute fetching
        Attribute armorAttr = getAttribute("ARMOR", "GENERIC_ARMOR");
        Attribute toughnessAttr = getAttribute("ARMOR_TOUGHNESS", "GENERIC_ARMOR_TOUGHNESS");
        Attribute knockbackAttr = getAttribute("KNOCKBACK_RESISTANCE", "GENERIC_KNOCKBACK_RESISTANCE");

        if (armorAttr != null) {
            // nameUUIDFromBytes is deterministic, so "armor.head" yields the same UUID every time.
            // Each slot's modifiers therefore keep stable IDs when the items are rebuilt.
            AttributeModifier armorMod = new AttributeModifier(
                    UUID.nameUUIDFromBytes(("armor." + slotName).getBytes()),
                    "generic.armor",
                    armorPoints,
                    AttributeModifier.Operation.ADD_NUMBER,
                    slot
            );
            meta.addAttributeModifier(armorAttr, armorMod);
        }

        if (toughnessAttr != null) {
            AttributeModifier toughMod = new AttributeModifier(
                    UUID.nameUUIDFromBytes(("toughness." + slotName).getBytes()),
                    "generic.armor_toughness",
                    3.0,
                    AttributeModifier.Operation.ADD_NUMBER,
                    slot
            );
            meta.addAttributeModifier(toughnessAttr, toughMod);
        }

        if (knockbackAttr != null) {
            AttributeModifier kbMod = new AttributeModifier(
                    UUID.nameUUIDFromBytes(("kb." + slotName).getBytes()),
                    "generic.knockback_resistance",
                    0.1, // 10% base knockback resistance
                    AttributeModifier.Operation.ADD_NUMBER,
                    slot
            );
            meta.addAttributeModifier(knockbackAttr, kbMod);
        }

        item.setItemMeta(meta);
        return item;
    }

    private void applyHealthAttribute(ItemStack item, double healthBonus) {
        // A zero or negative bonus adds nothing, and the modifier only counts while the item is in
        // the legs slot.
        if (healthBonus <= 0) return;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;

        Attribute healthAttr = getAttribute("MAX_HEALTH", "GENERIC_MAX_HEALTH");
        if (healthAttr != null) {
            AttributeModifier healthMod = new AttributeModifier(
                    UUID.nameUUIDFromBytes("leggings.max_health".getBytes()),
                    "tordevex.leggings.health",
                    healthBonus,
                    AttributeModifier.Operation.ADD_NUMBER,
                    EquipmentSlot.LEGS
            );
            meta.addAttributeModifier(healthAttr, healthMod);
        }
        item.setItemMeta(meta);
    }

    private void applyReachAttributes(ItemStack item, double reachBonus) {
        // A zero or negative bonus leaves the helmet without reach modifiers.
        if (reachBonus <= 0) return;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;

        // Add the bonus to whichever interaction range attributes this server provides
        for (Attribute attribute : Attribute.values()) {
            String name = attribute.name();
            if (name.contains("ENTITY_INTERACTION_RANGE") || name.contains("ATTACK_RANGE")) {
                AttributeModifier mod = new AttributeModifier(
                        UUID.nameUUIDFromBytes("helmet.entity_range".getBytes()),
                        "tordevex.helmet.entity_range",
                        reachBonus,
                        AttributeModifier.Operation.ADD_NUMBER,
                        EquipmentSlot.HEAD
                );
                meta.addAttributeModifier(attribute, mod);
            }
            if (name.contains("BLOCK_INTERACTION_RANGE")) {
                AttributeModifier mod = new AttributeModifier(
                        UUID.nameUUIDFromBytes("helmet.block_range".getBytes()),
                        "tordevex.helmet.block_range",
                        reachBonus,
                        AttributeModifier.Operation.ADD_NUMBER,
                        EquipmentSlot.HEAD
                );
                meta.addAttributeModifier(attribute, mod);
            }
        }
        item.setItemMeta(meta);
    }

    private void registerRecipes() {
        // When the flag is off, no recipes are registered. The spear and mace never get one from
        // this method anyway.
        if (!plugin.getConfig().getBoolean("recipes.enabled")) return;

        registerSingleRecipe("helmet", godHelmet);
        registerSingleRecipe("chestplate", godChestplate);
        registerSingleRecipe("leggings", godLeggings);
        registerSingleRecipe("boots", godBoots);
    }

    private void registerSingleRecipe(String configKey, ItemStack resultItem) {
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("recipes." + configKey);
        // A piece with no recipe section is simply not craftable.
        if (section == null) return;

        NamespacedKey recipeKey = new NamespacedKey(plugin, "recipe_" + configKey);
        // Remove any recipe already registered under this key
        Bukkit.removeRecipe(recipeKey);

        ShapedRecipe recipe = new ShapedRecipe(recipeKey, resultItem);

        List<String> shape = section.getStringList("shape");
        // The old recipe is already removed at this point, so a shape that does not have exactly
        // three rows leaves the piece with no recipe.
        if (shape.size() != 3) return;
        recipe.shape(shape.get(0), shape.get(1), shape.get(2));

        ConfigurationSection ingredients = section.getConfigurationSection("ingredients");
        if (ingredients == null) return;

        for (String key : ingredients.getKeys(false)) {
            // Only the first character of each ingredient key is used, so a key "D" mapped to
            // "DIAMOND" binds D in the shape. Material names that cannot be matched are skipped.
            char symbol = key.charAt(0);
            String matName = ingredients.getString(key);
            if (matName == null) continue;
            Material material = Material.matchMaterial(matName);
            if (material != null) {
                recipe.setIngredient(symbol, material);
            }
        }

        Bukkit.addRecipe(recipe);
    }

    // Applies the chestplate and boots potion passives
    public void applyArmorPotionEffects(Player player) {
        ItemStack chest = player.getInventory().getChestplate();
        ItemStack boots = player.getInventory().getBoots();

        if (hasTag(chest, chestplateKey)) {
            // The config holds a level from 1, and potion amplifiers start at 0. The default of 2
            // gives amplifier 1, which is Strength II.
            int strLvl = plugin.getConfig().getInt("chestplate.strength-level", 2) - 1;
            PotionEffectType strengthType = getPotionEffectType("strength", "INCREASE_DAMAGE");
            if (strengthType != null) {
                // The effect lasts only 40 ticks, so it fades unless this is called again within 2
                // seconds. The flags mean ambient, no particles, icon shown.
                player.addPotionEffect(new PotionEffect(strengthType, 40, strLvl, true, false, true));
            }
        }

        if (hasTag(boots, bootsKey)) {
            // Same offset as strength: a configured speed level of 2 becomes amplifier 1.
            int spdLvl = plugin.getConfig().getInt("boots.speed-level", 2) - 1;
            PotionEffectType speedType = getPotionEffectType("speed", "SPEED");
            if (speedType != null) {
                player.addPotionEffect(new PotionEffect(speedType, 40, spdLvl, true, false, true));
            }
        }
    }

    // Spawns a gold dust aura around players wearing the full set
    public void applyAuraParticles(Player player) {
        if (isWearingFullSet(player)) {
            // Uses the newer particle name first and the older one second, and no aura is shown if
            // neither exists.
            Particle dustParticle = getParticle("DUST", "REDSTONE");
            if (dustParticle == null) return;

            try {
                // Spawns three particles around chest height, spread 0.4, 0.5 and 0.4 blocks, in
                // gold at size 1.0. Any exception from this call is ignored and shows nothing.
                player.getWorld().spawnParticle(
                        dustParticle,
                        player.getLocation().add(0, 1.0, 0),
                        3,
                        0.4, 0.5, 0.4, 0.0,
                        new Particle.DustOptions(Color.fromRGB(255, 215, 0), 1.0F)
                );
            } catch (Exception ignored) {}
        }
    }

    public boolean isWearingFullSet(Player player) {
        ItemStack head = player.getInventory().getHelmet();
        ItemStack chest = player.getInventory().getChestplate();
        ItemStack legs = player.getInventory().getLeggings();
        ItemStack boots = player.getInventory().getBoots();

        // Each slot must hold its own piece: a tagged helmet only counts in the head slot, and the
        // check stops at the first mismatch.
        return hasTag(head, helmetKey) &&
               hasTag(chest, chestplateKey) &&
               hasTag(legs, leggingsKey) &&
               hasTag(boots, bootsKey);
    }

    public boolean hasTag(ItemStack item, NamespacedKey key) {
        // Null, air and items without meta are rejected before getItemMeta is called.
        if (item == null || item.getType() == Material.AIR || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return false;
        return meta.getPersistentDataContainer().has(key, PersistentDataType.BYTE);
    }

    /**
     * Each getter returns a fresh clone, so callers may modify or hand out the result freely.
     */
    public ItemStack getGodHelmet() { return godHelmet.clone(); }
    public ItemStack getGodChestplate() { return godChestplate.clone(); }
    public ItemStack getGodLeggings() { return godLeggings.clone(); }
    public ItemStack getGodBoots() { return godBoots.clone(); }
    public ItemStack getGodSpear() { return godSpear.clone(); }
    public ItemStack getGodMace() { return godMace.clone(); }

    public NamespacedKey getHelmetKey() { return helmetKey; }
    public NamespacedKey getChestplateKey() { return chestplateKey; }
    public NamespacedKey getLeggingsKey() { return leggingsKey; }
    public NamespacedKey getBootsKey() { return bootsKey; }
    public NamespacedKey getSpearKey() { return spearKey; }
    public NamespacedKey getMaceKey() { return maceKey; }

    private String translate(String text) {
        // A null string becomes empty, and & colour codes are turned into the formatting
        // character.
        if (text == null) return "";
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    private List<String> translateList(List<String> lines) {
        // A null list becomes an empty mutable list, so setLore always receives a list.
        if (lines == null) return new ArrayList<>();
        List<String> translated = new ArrayList<>();
        for (String line : lines) {
            translated.add(translate(line));
        }
        return translated;
    }

    /**
     * Resolves the enum constant by name and returns null only when neither the modern name nor
     * the legacy name exists.
     */
    private Attribute getAttribute(String modernName, String legacyName) {
        try {
            return Attribute.valueOf(modernName);
        } catch (IllegalArgumentException e) {
            try {
                return Attribute.valueOf(legacyName);
            } catch (IllegalArgumentException ex) {
                return null;
            }
        }
    }

    private Particle getParticle(String modernName, String legacyName) {
        try {
            return Particle.valueOf(modernName);
        } catch (IllegalArgumentException e) {
            try {
                return Particle.valueOf(legacyName);
            } catch (IllegalArgumentException ex) {
                return null;
            }
        }
    }

    /**
     * Tries the namespaced key first, then reads the old static constant by reflection. Reflection
     * lets the code run on APIs where that field is missing. Any failure in either step returns
     * null.
     */
    private Enchantment getEnchantment(String modernKey, String legacyField) {
        // Try lookup by namespaced key
        try {
            NamespacedKey key = NamespacedKey.minecraft(modernKey.toLowerCase());
            Enchantment enchant = Enchantment.getByKey(key);
            if (enchant != null) return enchant;
        } catch (Exception ignored) {}

        // Fall back to the legacy static field via reflection
        try {
            Field field = Enchantment.class.getField(legacyField);
            // The field is static, so it is read with a null instance.
            return (Enchantment) field.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when neither the modern key nor the legacy name resolves, and the potion
     * passives are then skipped.
     */
    private PotionEffectType getPotionEffectType(String modernKey, String legacyName) {
        try {
            PotionEffectType type = PotionEffectType.getByKey(NamespacedKey.minecraft(modernKey.toLowerCase()));
            if (type != null) return type;
        } catch (Exception ignored) {}
        try {
            return PotionEffectType.getByName(legacyName);
        } catch (Exception e) {
            return null;
        }
    }
}
