package com.solvetix.worldregen;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.bukkit.configuration.ConfigurationSection;

class Config {

   /**
    * Reload config
    */
   static void reloadConfig() {
      if (WorldRegen.debug)
         WorldRegen.logger.info(Global.sectionSymbol(String.format("%s Reloading configuration", WorldRegen.pluginPrefix)));

      // Reload first so getConfig returns the fresh file contents.
      WorldRegen.plugin.reloadConfig();
      WorldRegen.fc = WorldRegen.plugin.getConfig();

      parseConfig();
   }


   /**
    * parse config and set class variables
    */
   static void parseConfig() {
      // Keys missing from the file leave the current values untouched, so a reload never resets
      // them to defaults.
      if (WorldRegen.fc.contains("debug")) {
         WorldRegen.debug = WorldRegen.fc.getBoolean("debug");
      }

      if (WorldRegen.fc.contains("worldregen.random")) {
         WorldRegen.worldregen_random = WorldRegen.fc.getBoolean("worldregen.random");
      }

      if (WorldRegen.fc.contains("worldregen.worlds")) {
         ConfigurationSection cs = WorldRegen.fc.getConfigurationSection("worldregen");
         if (cs != null)
            WorldRegen.worldregen_worlds = cs.getStringList("worlds");
      }
   }


   /**
    * Get a property from a properties file
    * @param f File to parse
    * @param property Name of the property to read
    * @return The property, or an empty string if the file can't be read
    */
   static String getProperty(File f, String property) {
      Properties pr = new Properties();

      try (FileInputStream in = new FileInputStream(f)) {
         pr.load(in);

         // A readable file without this key yields null, not the empty string.
         return pr.getProperty(property);
      } catch (IOException e) {
         // Missing or unreadable file.
         return "";
      }
   }
}
