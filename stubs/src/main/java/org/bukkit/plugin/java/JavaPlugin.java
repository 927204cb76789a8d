// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private String name;
    private File configFile;
    private ConfigurationSection config;

    public void init(Map<?, ?> description, File pluginsFolder) {
        name = (String) description.get("name");
        configFile = new File(new File(pluginsFolder, name), "config.yml");
        // Only each command's usage is kept from the description.
        if (description.get("commands") instanceof Map<?, ?> declared) {
            declared.forEach((command, info) -> commands.put((String) command, new PluginCommand((String) ((Map<?, ?>) info).get("usage"))));
        }
    }

    public void onEnable() {}
    public void onDisable() {}
    @Override public String getName() { return name; }
    public Server getServer() { return Bukkit.getServer(); }
    public Logger getLogger() { return Logger.getLogger(name); }
    public PluginCommand getCommand(String name) { return commands.get(name); }

    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.createDirectories(configFile.getParentFile().toPath());
            Files.copy(in, configFile.toPath());
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public ConfigurationSection getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // A missing or unreadable file throws here, while Bukkit logs it and loads an empty
        // configuration.
        try (Reader reader = Files.newBufferedReader(configFile.toPath())) {
            Map<?, ?> values = new Yaml().load(reader);
            // No defaults from the bundled config.yml sit beneath, unlike Bukkit's getConfig.
            config = new ConfigurationSection(values == null ? Map.of() : values);
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
