// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();

    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        String main = (String) JavaPlugin.readResource("/plugin.yml").get("main");
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getConstructor().newInstance();
        plugins.add(plugin);
        return plugin;
    }

    public List<JavaPlugin> getPlugins() { return plugins; }
    public void enablePlugin(JavaPlugin plugin) { plugin.onEnable(); }
    /**
     * The plugin argument is ignored.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    /**
     * Ignores EventPriority and lets handler exceptions propagate, while Bukkit sorts handlers by
     * priority and logs each failure.
     */
    public void callEvent(Event event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                if (handler != null && method.getParameterTypes()[0].isInstance(event)
                        && !(handler.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled())) {
                    method.invoke(listener, event);
                }
            }
        }
    }
}
