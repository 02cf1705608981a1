// Stand-in for the Bukkit API: called members only.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityPortalEnterEvent extends Event
{
    private final Location location;

    public EntityPortalEnterEvent(Entity entity, Location location)
    {
        // Ignores entity; Bukkit keeps it for getEntity.
        this.location = location;
    }

    public Location getLocation()
    {
        return location;
    }
}
