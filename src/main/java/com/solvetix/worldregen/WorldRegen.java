/*
 * Enables the plug-in: it publishes itself, its logger, a new config and the main world's name in
 * static fields. It then loads the adapter for the running server version by reflection. Only if
 * that works does it set the worldregen command's executor and register the world and portal
 * listeners, so every static is filled before a command or listener can run.
 */
package com.solvetix.worldregen;

import com.solvetix.worldregen.commands.WorldregenCommand;
import com.solvetix.worldregen.listeners.PortalListener;
import com.solvetix.worldregen.listeners.WorldListener;
import com.solvetix.worldregen.nms.NMS;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldRegen extends JavaPlugin
{
    public static WorldRegen plugin;
    public static Logger logger;
    /** The main world's name, level-name in server.properties. */
    public static String levelname;
    public static com.solvetix.worldregen.config.Config config;
    /** The adapter for the server's version. */
    public static NMS nms;

    // Read by the older classes in this package.
    static boolean debug = false;
    static String pluginPrefix = "[WorldRegen]";
    static FileConfiguration fc;
    static boolean worldregen_random = false;
    static List<String> worldregen_worlds = new ArrayList<>();

    @Override
    public void onEnable()
    {
        plugin = this;
        logger = getLogger();

        config = new com.solvetix.worldregen.config.Config();
        levelname = Config.getProperty(new File("server.properties"), "level-name");

        // The server's package is org.bukkit.craftbukkit.<version>; nms/ has an adapter of that name
        String version = getServer().getClass().getPackage().getName().split("\\.")[3];
        // On a server whose package is org.bukkit.craftbukkit.v1_14_R1, the split yields v1_14_R1
        // at index 3, and the class loaded is com.solvetix.worldregen.nms.v1_14_R1, which needs a
        // public no-argument constructor.
        try
        {
            nms = (NMS) Class.forName("com.solvetix.worldregen.nms." + version).newInstance();
            logger.info(String.format("Using the NMS adapter for %s", version));
        }
        catch (ReflectiveOperationException e)
        {
            // Returning here leaves nms null and sets up neither the command executor nor the
            // listeners, while the plug-in itself stays enabled.
            logger.severe(String.format("Server version %s is not supported", version));
            return;
        }

        getCommand("worldregen").setExecutor(new WorldregenCommand());
        getServer().getPluginManager().registerEvents(new WorldListener(), this);
        getServer().getPluginManager().registerEvents(new PortalListener(), this);
    }
}
