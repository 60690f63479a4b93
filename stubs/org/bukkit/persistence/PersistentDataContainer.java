// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer implements Cloneable {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    /**
     * Stores the value as given, skipping Bukkit's conversion through the type.
     */
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { values.put(key, value); }
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) { return type.complexType.isInstance(values.get(key)); }

    @Override
    public PersistentDataContainer clone() {
        PersistentDataContainer copy = new PersistentDataContainer();
        copy.values.putAll(values);
        return copy;
    }
}
