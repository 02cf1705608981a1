// Stand-in for the Bukkit API: called members only.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class EntityPortalExitEvent extends EntityTeleportEvent
{
    public EntityPortalExitEvent(Entity entity, Location from, Location to)
    {
        super(entity, from, to);
    }
}
