/*
 * Loads the plugin's config into static fields that are read across the plugin, upgrading an
 * outdated file first. Construction and reloadConfig both refresh the cached FileConfiguration
 * before reparsing it.
 */
package com.solvetix.worldregen.config;

import com.solvetix.worldregen.WorldRegen;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;

public class Config
{
    private static FileConfiguration fc;

    private static final int config_version = 1;

    public static boolean debug = false;
    public static Boolean worldregen_random = false;
    public static List<String> worldregen_worlds = new ArrayList<>();

    public Config()
    {
        fc = WorldRegen.plugin.getConfig();
        this.parseConfig();
    }

    /**
     * Parses the plugin's config file.
     * Upgrades the config file if it is outdated.
     */
    private void parseConfig()
    {
        // A missing configVersion counts as 0, so a file without one is always upgraded.
        int ver = fc.contains("configVersion") ? fc.getInt("configVersion") : 0;

        if (ver < config_version)
        {
            upgradeConfig();
        }

        // Absent keys leave each field at its previous value, so a reload keeps the old setting
        // instead of resetting it.
        if (fc.contains("debug")) debug = fc.getBoolean("debug");
        if (fc.contains("random")) worldregen_random = fc.getBoolean("random");
        if (fc.contains("worlds")) worldregen_worlds = fc.getStringList("worlds");
    }

    /**
     * Adds missing default entries and stores the current config version.
     */
    private void upgradeConfig()
    {
        WorldRegen.logger.log(Level.WARNING, "Upgrading config file to the latest version");
        // Default entries missing from the file are written into it before the version is stamped
        // and saved.
        fc.options().copyDefaults(true);
        fc.set("configVersion", config_version);
        WorldRegen.plugin.saveConfig();
    }

    public void reloadConfig()
    {
        if (Config.debug) WorldRegen.logger.info("Reloading configuration");
        WorldRegen.plugin.reloadConfig();
        fc = WorldRegen.plugin.getConfig();
        this.parseConfig();
    }
}
