// Stand-in for the Bukkit API: called members only.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
    private Server server;
    private String name;
    private File configFile;
    private Logger logger;
    private FileConfiguration config;

    /** Called by the stand-in server after it made the plug-in's main class from its jar. */
    public final void init(Server server, String name)
    {
        this.server = server;
        this.name = name;
        configFile = new File(new File("plugins", name), "config.yml");
        // A plain named JDK logger, not Bukkit's PluginLogger, which prefixes each message with
        // the plug-in name.
        logger = Logger.getLogger(name);
    }

    @Override
    public String getName()
    {
        return name;
    }

    public Server getServer()
    {
        return server;
    }

    public Logger getLogger()
    {
        return logger;
    }

    /**
     * Passes the name on as is; Bukkit lowercases it, also tries NAME:command and gives null for
     * another plug-in's command.
     */
    public PluginCommand getCommand(String name)
    {
        return server.getPluginCommand(name);
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public FileConfiguration getConfig()
    {
        if (config == null) reloadConfig();
        return config;
    }

    /** Reads plugins/NAME/config.yml into a new configuration over the defaults of the jar's config.yml. */
    public void reloadConfig()
    {
        try
        {
            config = configFile.exists() ? YamlConfiguration.loadConfiguration(configFile) : new YamlConfiguration();
        }
        catch (IOException e)
        {
            logger.log(Level.SEVERE, "Cannot load " + configFile, e);
            config = new YamlConfiguration();
        }
        InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml");
        if (defaults == null) return;
        try (Reader reader = new InputStreamReader(defaults, StandardCharsets.UTF_8))
        {
            config.setDefaults(YamlConfiguration.loadConfiguration(reader));
        }
        catch (IOException e)
        {
            logger.log(Level.SEVERE, "Cannot load the defaults of " + configFile, e);
        }
    }

    public void saveConfig()
    {
        try
        {
            getConfig().save(configFile);
        }
        catch (IOException e)
        {
            logger.log(Level.SEVERE, "Could not save config to " + configFile, e);
        }
    }
}
