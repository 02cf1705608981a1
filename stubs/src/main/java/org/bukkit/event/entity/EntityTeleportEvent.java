// Stand-in for the Bukkit API: called members only.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityTeleportEvent extends Event
{
    private final Location from;
    private final Location to;

    /**
     * Drops the entity, which Bukkit keeps for getEntity.
     */
    public EntityTeleportEvent(Entity entity, Location from, Location to)
    {
        this.from = from;
        this.to = to;
    }

    public Location getFrom()
    {
        return from;
    }

    public Location getTo()
    {
        return to;
    }
}
