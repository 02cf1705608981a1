/*
 * Handles the console-only worldregen command, which takes exactly one argument that either
 * reloads the configuration or names a world to regenerate. A world is handed to World.regenWorld
 * only when it is loaded, is not the main level named by WorldRegen.levelname, and is listed in
 * Config.worldregen_worlds. Every other case just sends a message back to the sender.
 */
package com.solvetix.worldregen.commands;

import com.solvetix.worldregen.WorldRegen;
import com.solvetix.worldregen.config.Config;
import com.solvetix.worldregen.modules.World;
import com.solvetix.worldregen.util.MessageUtil;

import org.bukkit.Server;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * This command regenerates a world.
 *
 * This command is meant to be run from the console.
 */
public class WorldregenCommand implements CommandExecutor
{
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        Server server = WorldRegen.plugin.getServer();

        // This command should only be run from the console
        if (sender instanceof Player || sender instanceof BlockCommandSender)
        {
            sender.sendMessage(MessageUtil.sectionSymbol("worldregen may only be run from the console"));
            return true;
        }

        // Returning false makes Bukkit show the command's usage text, for zero arguments as well
        // as for two or more.
        if (args.length != 1) return false;

        // Because of the trim and case-insensitive check below, a world named "reload" or "Reload"
        // can never be regenerated through this command.
        String worldName = args[0].trim();

        // /worldregen reload
        if (worldName.equalsIgnoreCase("reload"))
        {
            WorldRegen.config.reloadConfig();
            sender.sendMessage("WorldRegen reloaded");
            return true;
        }

        // Attempt to regenerate given world
        if (server.getWorld(worldName) != null)
        {
            // The main (overworld) world cannot be regenerated
            if (WorldRegen.levelname.equalsIgnoreCase(worldName))
            {
                sender.sendMessage(String.format("Can not regenerate the main world [%s]", worldName));
                return true;
            }

            // List.contains is case-sensitive, unlike the main-world check above, so the name must
            // match the configured entry exactly.
            if (Config.worldregen_worlds.contains(worldName))
            {
                sender.sendMessage(String.format("Regenerating '%s' world", worldName));
                // regenWorld only moves players out and schedules the unload, and the folder is
                // deleted and recreated later when the unload event fires, so this message comes
                // before the actual work.
                World.regenWorld(worldName);
            }
            else
            {
                sender.sendMessage(String.format("Warning! Tried to regenerate world that is not whitelisted [%s]", worldName));
            }
        }
        else
        {
            sender.sendMessage(String.format("World '%s' is not loaded", worldName));
        }

        // True is returned for every handled outcome, including refusals, so the usage text is not
        // shown for them.
        return true;
    }
}
