package com.solvetix.worldregen;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.bukkit.event.world.WorldUnloadEvent;
import org.bukkit.generator.ChunkGenerator;

public class World {

   /**
    * Set by regenWorld and cleared by that world's unload event; these statics allow one pending
    * regeneration at a time.
    */
   private static String regen = null;
   private static boolean autoSave = false;
   private static ChunkGenerator generator;

   /**
    * Regenerate world when unloaded
    * @param event The world unload event
    */
   public static void onWorldUnloadEvent(WorldUnloadEvent event) {
      org.bukkit.World world = event.getWorld();
      String worldName = world.getName();
      // Settings are copied before the folder is deleted.
      WorldCreator worldCreator = new WorldCreator(worldName).copy(world);

      if (worldName.equals(regen)) {
         regen = null;

         World.removeWorldFolder(world);
         World.createWorld(worldName, worldCreator);
      }
   }


   /**
    * Set regen to true and unload world
    * @param worldName World to regenerate
    */
   public static void regenWorld(String worldName) {
      Server server = WorldRegen.plugin.getServer();
      org.bukkit.World world = server.getWorld(worldName);

      if (world != null) {
         if (WorldRegen.debug)
            WorldRegen.logger.info(String.format("Regenerating world %s", worldName));

         // Kept in statics because the unload handler runs later and needs them.
         generator = world.getGenerator();
         autoSave = world.isAutoSave();
         // Stops autosave writing the world during the delay before unloading.
         world.setAutoSave(false);
         // Bukkit will not unload a world that still has players in it.
         bumpPlayers(world);
         regen = world.getName();
         unloadWorld(world);
      }
   }


   /**
    * Move players as the world is unloaded
    * @param world World being unloaded
    */
   private static void bumpPlayers(org.bukkit.World world) {
      if (world != null) {
         List<Player> players = world.getPlayers();
         for (Player p : players) {
            p.sendMessage(Global.sectionSymbol("&cWorld is regenerating."));
            // Falls back to the spawn of the levelname world when a player has no bed spawn outside this world.
            p.teleport(p.getBedSpawnLocation() != null && !world.equals(p.getBedSpawnLocation().getWorld()) ? p.getBedSpawnLocation() : WorldRegen.plugin.getServer().getWorld(WorldRegen.levelname).getSpawnLocation());
         }
      }
   }


   /**
    * Unload the specified world
    * @param world World to unload
    */
   private static void unloadWorld(org.bukkit.World world) {
      if (world != null) {
         String worldName = world.getName();

         // Unloads 20 ticks later (about one second) without saving; the unload event then
         // triggers the rebuild.
         Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(WorldRegen.plugin, () -> Bukkit.unloadWorld(worldName, false), 20L);
      }
   }


   /**
    * Delete world folder
    * @param world To delete folder for
    */
   private static void removeWorldFolder(org.bukkit.World world) {
      if (world != null) {
         File folder = world.getWorldFolder();

         try {
            if (folder.exists()) {
               // File.delete only removes empty directories, so the contents go first.
               FileUtils.cleanDirectory(folder);

               if (folder.delete()) {
                  if (WorldRegen.debug) {
                     WorldRegen.logger.info(String.format("Deleted world folder at %s", folder.getAbsolutePath()));
                  }
               } else {
                  if (WorldRegen.debug) {
                     WorldRegen.logger.warning("Couldn't delete world folder");
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }


   /**
    * Schedule the creation of the world with the settings of the old one
    * @param worldName Name of world to regenerate
    * @param worldCreator Settings copied from the old world
    */
   private static void createWorld(String worldName, WorldCreator worldCreator) {
      // Runs 5 ticks after the unload event.
      Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(WorldRegen.plugin, () -> {
         Bukkit.unloadWorld(worldName, false);
         if (WorldRegen.debug)
            WorldRegen.logger.info(String.format("Creating world %s", worldName));

         WorldCreator creator = new WorldCreator(worldName);
         creator.environment(worldCreator.environment()).type(worldCreator.type()).generateStructures(worldCreator.generateStructures());

         if (WorldRegen.worldregen_random) {
            // Seed plus current milliseconds, e.g. 100 + 5000 = 5100; long addition wraps on
            // overflow.
            creator.seed(worldCreator.seed() + System.currentTimeMillis());
         } else {
            creator.seed(worldCreator.seed());
         }

         if (generator != null) {
            creator.generator(generator);
            creator.generatorSettings(worldCreator.generatorSettings());
         }

         org.bukkit.World world = null;
         try {
            world = Bukkit.createWorld(creator);
         } catch(Exception e) {e.printStackTrace();}

         if (world != null)
            world.setAutoSave(autoSave);
         if (WorldRegen.debug && world != null)
            WorldRegen.logger.info(String.format("Regenerated world %s", world.getName()));
      }, 5L);
   }
}
