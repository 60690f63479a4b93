// Stand-in for the Bukkit API of the Minecraft server.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Map<String, Object> description = readResource("/plugin.yml");
    private FileConfiguration config;

    public static Map<String, Object> readResource(String name) {
        try (InputStream in = JavaPlugin.class.getResourceAsStream(name)) {
            return new Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getName() { return (String) description.get("name"); }
    public void onEnable() {}
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    /**
     * Throws when plugin.yml has no commands section, where Bukkit returns null.
     */
    public Command getCommand(String name) {
        Map<?, ?> command = (Map<?, ?>) ((Map<?, ?>) description.get("commands")).get(name);
        return command == null ? null : new Command((String) command.get("usage"));
    }

    private Path configFile() { return Path.of("plugins", getName(), "config.yml"); }

    public void saveDefaultConfig() {
        if (Files.exists(configFile())) return;
        try (InputStream in = JavaPlugin.class.getResourceAsStream("/config.yml")) {
            Files.createDirectories(configFile().getParent());
            Files.copy(in, configFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Throws if config.yml is absent, while Bukkit yields an empty config backed by the bundled
     * defaults.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            try (InputStream in = Files.newInputStream(configFile())) {
                config = new FileConfiguration(new Yaml().load(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
