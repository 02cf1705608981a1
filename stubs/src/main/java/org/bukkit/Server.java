// Stand-in for the Bukkit API: called members only.
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares six methods; Bukkit's Server has many more, so only these can be called here.
 */
public interface Server
{
    World getWorld(String name);

    World createWorld(WorldCreator creator);

    boolean unloadWorld(String name, boolean save);

    PluginCommand getPluginCommand(String name);

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();
}
