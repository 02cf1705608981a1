// Stand-in for the Bukkit API: called members only.
package org.bukkit.event.world;

import org.bukkit.World;
import org.bukkit.event.Event;

public class PortalCreateEvent extends Event
{
    private final World world;

    public PortalCreateEvent(World world)
    {
        this.world = world;
    }

    public World getWorld()
    {
        return world;
    }
}
