/*
 * Handles the worldregen console command: players get a refusal, a wrong argument count returns
 * false, and otherwise the named world is regenerated only if it is loaded and listed in
 * WorldRegen.worldregen_worlds, with each outcome reported to the sender.
 */
package com.solvetix.worldregen;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

class Commands {

   /**
    * Trying to run worldregen command.
    * @param sender The sender
    * @param cmd A Command
    * @param label A String
    * @param args String[]
    * @return boolean
    */
   static boolean worldRegen(CommandSender sender, Command cmd, String label, String[] args) {
      Server server = WorldRegen.plugin.getServer();

      if (sender instanceof Player) {
         sender.sendMessage(Global.sectionSymbol("worldregen may only be run from the console"));
         return true;
      } else if (args.length != 1) {
         // Returning false makes Bukkit show the command's usage text.
         return false;
      } else {
         String worldName = args[0].trim();
         if (server.getWorld(worldName) != null) {
            // List.contains compares with equals, so the name must match a whitelist entry
            // exactly, including case.
            if (WorldRegen.worldregen_worlds.contains(worldName.trim())) {
               sender.sendMessage(String.format("Regenerating World %s", worldName));
               World.regenWorld(worldName);
               // Sent when regenWorld returns, although the unload and recreation it schedules run
               // later.
               sender.sendMessage(String.format("World %s is regenerated", worldName));
            } else {
               sender.sendMessage(String.format("Warning! Tried to regenerate World %s that is not whitelisted.", worldName));
            }
         } else {
            sender.sendMessage(String.format("World %s is not loaded", worldName));
         }
      }

      return true;
   }
}
