// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private final Map<Character, ItemStack> ingredients = new HashMap<>();
    private String[] shape;

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    public NamespacedKey getKey() { return key; }
    public ItemStack getResult() { return result; }
    public String[] getShape() { return shape; }
    public Map<Character, ItemStack> getIngredientMap() { return ingredients; }

    /**
     * Skips Bukkit's checks for one to three rectangular rows.
     */
    public ShapedRecipe shape(String... rows) {
        shape = rows;
        return this;
    }

    /**
     * Accepts symbols absent from the shape, where Bukkit throws.
     */
    public ShapedRecipe setIngredient(char symbol, Material material) {
        ingredients.put(symbol, new ItemStack(material));
        return this;
    }

    @Override
    public String toString() { return key + " " + String.join("|", shape) + " " + ingredients + " -> " + result.getType(); }
}
