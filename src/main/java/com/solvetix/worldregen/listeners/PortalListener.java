/*
 * Logs portal-related events for diagnosis, with each handler writing the event name and, where
 * available, the locations, player, cause and travel-agent settings involved. No handler cancels
 * or changes its event, so HIGHEST priority only means the logged values include changes made by
 * lower-priority listeners. All output goes to WorldRegen.logger at INFO level, whether or not
 * Config.debug is set.
 */
package com.solvetix.worldregen.listeners;

import com.solvetix.worldregen.WorldRegen;

import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.PortalType;
import org.bukkit.TravelAgent;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCreatePortalEvent;
import org.bukkit.event.entity.EntityPortalEnterEvent;
import org.bukkit.event.entity.EntityPortalEvent;
import org.bukkit.event.entity.EntityPortalExitEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.world.PortalCreateEvent;

public class PortalListener implements Listener
{
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityCreatePortal(EntityCreatePortalEvent event)
    {
        Logger logger = WorldRegen.logger;

        logger.info("EntityCreatePortalEvent");

        PortalType portalType = event.getPortalType();
        // Only ender portals are looked at further. The extra message is logged only when the
        // creating entity stands in a NORMAL environment world, and the event is left untouched
        // either way.
        if (portalType == PortalType.ENDER)
        {
            LivingEntity entity = event.getEntity();
            World world = entity.getWorld();
            if (world.getEnvironment() == World.Environment.NORMAL)
            {
                logger.info("Entity trying to create an End Portal");
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPortalCreate(PortalCreateEvent event)
    {
        WorldRegen.logger.info("PortalCreateEvent");
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityPortal(EntityPortalEvent event)
    {
        Logger logger = WorldRegen.logger;

        logger.info("EntityPortalEvent");

        Location from = event.getFrom();
        // The source world is formatted without a null check, while the destination below is
        // guarded because getTo may return null.
        logger.info(String.format("from = [%s: %d, %d, %d]", from.getWorld().getName(), from.getBlockX(), from.getBlockY(), from.getBlockZ()));

        Location to = event.getTo();
        logger.info(to != null ? String.format("to = [%s: %d, %d, %d]", to.getWorld().getName(), to.getBlockX(), to.getBlockY(), to.getBlockZ()) : "to = null");

        // The travel agent's flag and radii, in blocks, control whether and how far it searches
        // for or builds an exit portal, and they are logged here as they stand after
        // lower-priority listeners.
        TravelAgent travelAgent = event.getPortalTravelAgent();
        logger.info(String.format("canCreatePortal = %s", travelAgent.getCanCreatePortal() ? "true" : "false"));
        logger.info(String.format("creationRadius = %d", travelAgent.getCreationRadius()));
        logger.info(String.format("searchRadius = %d", travelAgent.getSearchRadius()));
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityPortalEnter(EntityPortalEnterEvent event)
    {
        Logger logger = WorldRegen.logger;

        logger.info("EntityPortalEnterEvent");

        Location location = event.getLocation();
        // This event can fire repeatedly while an entity stays inside a portal block, so this line
        // can appear many times for one trip.
        logger.info(String.format("location = [%s: %d, %d, %d]", location.getWorld().getName(), location.getBlockX(), location.getBlockY(), location.getBlockZ()));
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityPortalExit(EntityPortalExitEvent event)
    {
        WorldRegen.logger.info("EntityPortalExitEvent");
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerPortal(PlayerPortalEvent event)
    {
        Logger logger = WorldRegen.logger;

        logger.info("PlayerPortalEvent");

        Player player = event.getPlayer();
        logger.info(String.format("player = %s", player.getName()));

        // The cause tells nether travel from end travel, for example NETHER_PORTAL versus
        // END_PORTAL.
        PlayerTeleportEvent.TeleportCause cause = event.getCause();
        logger.info(String.format("cause = %s", cause.name()));

        Location from = event.getFrom();
        logger.info(String.format("from = [%s: %d, %d, %d]", from.getWorld().getName(), from.getBlockX(), from.getBlockY(), from.getBlockZ()));

        Location to = event.getTo();
        // The destination can be null, so it is logged as "to = null" instead of being formatted.
        if (to != null)
        {
            logger.info(String.format("to = [%s: %d, %d, %d]", to.getWorld().getName(), to.getBlockX(), to.getBlockY(), to.getBlockZ()));
        }
        else
        {
            logger.info("to = null");
        }
    }
}
