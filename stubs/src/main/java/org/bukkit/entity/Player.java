// Stand-in for the Bukkit API: called members only.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends LivingEntity, CommandSender
{
    Location getBedSpawnLocation();
}
