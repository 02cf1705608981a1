// Stand-in for the Bukkit API: called members only.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.TravelAgent;
import org.bukkit.entity.Entity;

public class EntityPortalEvent extends EntityTeleportEvent
{
    private final TravelAgent travelAgent;

    public EntityPortalEvent(Entity entity, Location from, Location to, TravelAgent travelAgent)
    {
        super(entity, from, to);
        this.travelAgent = travelAgent;
    }

    public TravelAgent getPortalTravelAgent()
    {
        return travelAgent;
    }
}
