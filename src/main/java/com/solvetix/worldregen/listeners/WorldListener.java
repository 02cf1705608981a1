/*
 * Forwards each non-null world unload event to World.onWorldUnloadEvent, which deletes and
 * recreates the world only when it is the one marked for regeneration.
 */
package com.solvetix.worldregen.listeners;

import com.solvetix.worldregen.modules.World;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldUnloadEvent;

public class WorldListener implements Listener
{
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onWorldUnload(WorldUnloadEvent event)
    {
        if (event != null)
        {
            World.onWorldUnloadEvent(event);
        }
    }
}
