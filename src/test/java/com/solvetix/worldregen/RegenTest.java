/*
 * Regenerates the End and then the Nether on each version and checks what follows. Players in the
 * world are warned and moved, its folder is deleted and the world unloaded, the new level keeps
 * the old seed, and portals reach the new worlds.
 */
package com.solvetix.worldregen;

import static com.solvetix.worldregen.ServerConsole.assertLogged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.Test;

/** worldregen <world> for the End and the Nether, and the dimension map after it. */
public class RegenTest extends EachVersion
{
    static final String CONFIG = "plugins/WorldRegen/config.yml";

    /**
     * Reads a world's level.dat as key=value properties, the form in which the test folders write
     * it.
     */
    static Properties level(Path dir, String world) throws IOException
    {
        Properties level = new Properties();
        try (Reader in = Files.newBufferedReader(dir.resolve(world + "/level.dat")))
        {
            level.load(in);
        }
        return level;
    }

    @Test
    public void regeneratesWorldsWithTheirSettingsAndPointsTheirDimensionsAtThem() throws Exception
    {
        Path dir = ServerConsole.folder(CONFIG, "configVersion: 1\nworlds: [world_nether, world_the_end]\n",
            "world_nether/level.dat", "seed=12345\nenvironment=NETHER\ntype=AMPLIFIED\nstructures=false\n",
            "world_the_end/level.dat", "seed=678\nenvironment=THE_END\ntype=NORMAL\nstructures=false\n");
        try (ServerConsole server = new ServerConsole(dir, version))
        {
            // Only bob and dave are expected to be warned and moved by the End's regeneration.
            // alex is moved when the Nether regenerates, and carol in world is kept for the portal
            // check.
            server.send("join alex world_nether world_the_end", "join bob world_the_end", "join dave world_the_end world_the_end", "join carol world", "worldregen world_the_end");
            assertLogged(server.await("Regenerated 'world_the_end' world"), "Regenerating 'world_the_end' world",
                "bob <- \u00a7cThe world you were in is regenerating", "bob moved to [world: 0, 64, 0]", "dave moved to [world: 0, 64, 0]",
                "Deleted 'world_the_end' world folder", "World 'world_the_end' unloaded successfully");
            // The End's level.dat said structures=false, yet the regenerated End is expected to
            // have structures on, while its seed 678 is kept.
            assertEquals("true", level(dir, "world_the_end").getProperty("structures"));
            assertEquals("678", level(dir, "world_the_end").getProperty("seed"));

            server.send("worldregen world_nether");
            assertLogged(server.await("Regenerated 'world_nether' world"), "alex <- \u00a7cThe world you were in is regenerating",
                "alex moved to [world_the_end: 0, 64, 0]", "Deleted 'world_nether' world folder");
            Properties nether = level(dir, "world_nether");
            // The Nether, unlike the End, keeps every setting: seed 12345, NETHER, AMPLIFIED and
            // structures false.
            assertEquals("12345/NETHER/AMPLIFIED/false", nether.getProperty("seed") + "/" + nether.getProperty("environment") + "/"
                + nether.getProperty("type") + "/" + nether.getProperty("structures"));
            // These four regions meet at block 0, 0, so each must have a file after the
            // regeneration.
            for (String region : new String[] {"-1.-1", "-1.0", "0.-1", "0.0"})
            {
                assertTrue(Files.exists(dir.resolve("world_nether/region/r." + region + ".mca")));
            }

            // Portals lead into the new worlds only if nms rebuilt the dimension map
            server.send("portal carol nether", "portal carol the_end");
            server.await("carol moved to [world_nether: 0, 64, 0]");
            server.await("carol moved to [world_the_end: 0, 64, 0]");
        }
    }
}
