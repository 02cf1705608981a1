/*
 * Starts the server of each version and checks what PortalListener logs: a player's nether trip,
 * an entity's trip to the End with its portal search values, the portal creation events, and a
 * portal whose target world a regeneration has unloaded.
 */
package com.solvetix.worldregen;

import static com.solvetix.worldregen.ServerConsole.assertLogged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.junit.Test;

/** PortalListener logs the portal events of the server, and the rebuilt dimension map seen through a portal. */
public class PortalTest extends EachVersion
{
    @Test
    public void logsPortalTripsAndPortalsBeingMade() throws Exception
    {
        try (ServerConsole server = new ServerConsole(ServerConsole.folder(), version))
        {
            server.send("join alex world", "portal alex nether");
            assertLogged(server.await("alex moved to [world_nether: 0, 64, 0]"), "EntityPortalEnterEvent", "location = [world: 0, 64, 0]",
                "PlayerPortalEvent", "player = alex", "cause = NETHER_PORTAL", "from = [world: 0, 64, 0]", "to = [world_nether: 0, 64, 0]");

            // With a world name in place of a player name, this trip is expected to log
            // EntityPortalExitEvent and EntityPortalEvent with the search values, not
            // PlayerPortalEvent.
            server.send("portal world_nether the_end");
            assertLogged(server.await("EntityPortalExitEvent"), "location = [world_nether: 0, 64, 0]", "EntityPortalEvent",
                "from = [world_nether: 0, 64, 0]", "to = [world_the_end: 0, 64, 0]", "canCreatePortal = true", "creationRadius = 16",
                "searchRadius = 128");

            server.send("createportal world end");
            assertLogged(server.await("PortalCreateEvent"), "EntityCreatePortalEvent", "Entity trying to create an End Portal");
            server.send("createportal world_the_end end");
            List<String> lines = server.await("PortalCreateEvent");
            assertLogged(lines, "EntityCreatePortalEvent");
            // In world_the_end the same creation logs EntityCreatePortalEvent without the End
            // Portal line that world gave.
            assertFalse(lines.toString().contains("End Portal"));
        }
    }

    @Test
    public void aPortalLeadsNowhereWhileItsWorldIsUnloadedForRegeneration() throws Exception
    {
        try (ServerConsole server = new ServerConsole(ServerConsole.folder(RegenTest.CONFIG, "worlds: [world_nether]\n"), version))
        {
            server.send("join alex world", "worldregen world_nether");
            server.await("World 'world_nether' unloaded successfully");
            server.send("portal alex nether");
            // await stops at the first line holding "to = ", so the last line read is this trip's
            // destination, which must be null while world_nether is unloaded.
            List<String> lines = server.await("to = ");
            assertEquals("[INFO] [WorldRegen] to = null", lines.get(lines.size() - 1));
        }
    }
}
