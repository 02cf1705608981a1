// Stand-in for the Bukkit API: called members only.
package org.bukkit.event.entity;

import org.bukkit.PortalType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class EntityCreatePortalEvent extends Event
{
    private final LivingEntity entity;
    private final PortalType type;

    /**
     * No block list, unlike Bukkit.
     */
    public EntityCreatePortalEvent(LivingEntity entity, PortalType type)
    {
        this.entity = entity;
        this.type = type;
    }

    public LivingEntity getEntity()
    {
        return entity;
    }

    public PortalType getPortalType()
    {
        return type;
    }
}
