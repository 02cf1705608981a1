// Stand-in for the Bukkit API: called members only.
package org.bukkit.command;

public interface BlockCommandSender extends CommandSender
{
}
