package com.solvetix.worldregen.modules;

import com.solvetix.worldregen.WorldRegen;
import com.solvetix.worldregen.config.Config;
import com.solvetix.worldregen.util.MessageUtil;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World.Environment;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.bukkit.event.world.WorldUnloadEvent;
import org.bukkit.generator.ChunkGenerator;

/**
 * State is static and holds one pending regeneration; a second regenWorld call before the unload
 * overwrites the saved generator and autosave flag.
 */
public class World
{
    private static String regen = null;
    private static boolean autoSave = false;
    private static ChunkGenerator generator;

    public static void onWorldUnloadEvent(WorldUnloadEvent event)
    {
        org.bukkit.World world = event.getWorld();
        String worldName = world.getName();
        // Settings are copied while the world still exists, since the folder is deleted before
        // recreation.
        WorldCreator wc = new WorldCreator(worldName).copy(world);

        if (worldName.equals(regen))
        {
            // Cleared before anything else so the unload issued inside createWorld does not start
            // another regeneration.
            regen = null;
            removeWorldFolder(world);
            createWorld(worldName, wc);
        }
    }

    /**
     * Unloads a world so that it gets deleted and generated anew.
     *
     * @param worldName The name of the world
     */
    public static void regenWorld(String worldName)
    {
        Server server = WorldRegen.plugin.getServer();
        org.bukkit.World w = server.getWorld(worldName);

        if (w != null)
        {
            // Generator and autosave flag are saved so the recreated world gets them back.
            generator = w.getGenerator();
            autoSave = w.isAutoSave();
            // Autosave is off so nothing is written to the folder during the two-second wait
            // before unloading.
            w.setAutoSave(false);

            // Players must leave first; Bukkit does not unload a world that still has players in
            // it.
            bumpPlayers(w);
            regen = w.getName();
            unloadWorld(w);
        }
    }

    /**
     * Moves players out of the world being reset.
     *
     * @param world The world to remove all players from
     */
    private static void bumpPlayers(org.bukkit.World world)
    {
        if (Config.debug) WorldRegen.logger.info("Teleporting players to spawn location");

        if (world != null)
        {
            List<Player> players = world.getPlayers();

            for (Player p : players)
            {
                p.sendMessage(MessageUtil.sectionSymbol("&cThe world you were in is regenerating"));
                // The bed spawn is used when set in another world, otherwise the spawn of the world
                // named by levelname.
                p.teleport((p.getBedSpawnLocation() != null && !world.equals(p.getBedSpawnLocation().getWorld())) ? p.getBedSpawnLocation() : WorldRegen.plugin.getServer().getWorld(WorldRegen.levelname).getSpawnLocation());
            }
        }
    }

    /**
     * Unloads a world.
     *
     * @param world The world to unload
     */
    private static void unloadWorld(org.bukkit.World world)
    {
        if (world != null)
        {
            final String worldName = world.getName();

            // Unload after a delay of 2 seconds
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(WorldRegen.plugin, () ->
            {
                // false means nothing is saved, since the folder is about to be deleted.
                boolean unloaded = Bukkit.unloadWorld(worldName, false);
                WorldRegen.logger.info(String.format("World '%s' %s", worldName, unloaded ? "unloaded successfully" : "did not unload"));
            }, 40); // 40 ticks = 2 seconds
        }
    }

    /**
     * Recursively removes a world folder.
     *
     * Check if the folder is actually there. If it is, remove it.
     *
     * @param world The world folder to remove
     */
    private static void removeWorldFolder(org.bukkit.World world)
    {
        if (world != null)
        {
            File folder = world.getWorldFolder();

            try
            {
                if (folder.exists())
                {
                    // The contents are emptied first because File.delete fails on a directory that
                    // is not empty.
                    FileUtils.cleanDirectory(folder);
                    if (folder.delete())
                    {
                        WorldRegen.logger.info(String.format("Deleted '%s' world folder", world.getName()));
                    }
                    else
                    {
                        WorldRegen.logger.warning("Couldn't delete world folder");
                    }
                }
            }
            catch (Exception e)
            {
                // Failures are only printed; the world is still recreated afterwards.
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads or creates a world.
     *
     * @param worldName The name of the new world
     * @param creator The original world/type from which to create the new one
     */
    private static void createWorld(String worldName, WorldCreator creator)
    {
        // The five-tick delay lets the unload event finish before the world is created.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(WorldRegen.plugin, () ->
        {
            // Unloads any world still loaded under this name without saving, so creation starts
            // from the emptied folder.
            Bukkit.unloadWorld(worldName, false);

            final WorldCreator wc = new WorldCreator(worldName);

            final Environment environment = creator.environment();
            wc.environment(environment);

            wc.type(creator.type());

            // The End always generates structures, whatever the original world's setting.
            if (environment == Environment.THE_END)
            {
                wc.generateStructures(true);
            }
            else
            {
                wc.generateStructures(creator.generateStructures());
            }

            // Offset the world seed by the current time if random seeds are enabled
            final long seed = creator.seed();
            if (Config.worldregen_random)
            {
                // Adds the current time in milliseconds to the old seed; a seed of 100 at
                // 1,000,000 ms gives 1,000,100. The long sum wraps on overflow.
                wc.seed(seed + System.currentTimeMillis());
            }
            else
            {
                wc.seed(seed);
            }

            // A custom generator and its settings are applied only when the original world had
            // one.
            if (generator != null)
            {
                wc.generator(generator);
                wc.generatorSettings(creator.generatorSettings());
            }

            org.bukkit.World w = null;

            try
            {
                w = Bukkit.createWorld(wc);

                WorldRegen.nms.rebuildDimension(w);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            if (w != null)
            {
                // Restores the autosave flag saved in regenWorld.
                w.setAutoSave(autoSave);

                // Load 1024 chunks around the origin
                for (int x = -16; x < 16; x++)
                {
                    for (int z = -16; z < 16; z++)
                    {
                        w.loadChunk(x, z);
                    }
                }

                WorldRegen.logger.info(String.format("Regenerated '%s' world", w.getName()));
            }
        }, 5); // 5 ticks = 1/4 second
    }
}
