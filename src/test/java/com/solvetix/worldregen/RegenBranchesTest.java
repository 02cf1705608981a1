/*
 * Runs on v1_13_R2 only. It checks that a random seed adds the current time to the old seed, that
 * another world unloading during a regeneration is not deleted with it, and each way worldregen
 * refuses a sender, its arguments or a world.
 */
package com.solvetix.worldregen;

import static com.solvetix.worldregen.ServerConsole.assertLogged;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;

/** The refusals of worldregen and its random seed, on the default server version. */
public class RegenBranchesTest
{
    @Test
    public void randomSeedIsTheOldSeedPlusTheCurrentMilliseconds() throws Exception
    {
        Path dir = ServerConsole.folder(RegenTest.CONFIG, "configVersion: 1\nworlds: [world_nether]\n",
            "world_nether/level.dat", "seed=12345\nenvironment=NETHER\ntype=NORMAL\nstructures=true\n");
        try (ServerConsole server = new ServerConsole(dir, "v1_13_R2"))
        {
            // The config is rewritten after the start, so only worldregen reload can pick up
            // random: true.
            Files.write(dir.resolve(RegenTest.CONFIG), "configVersion: 1\nrandom: true\nworlds: [world_nether]\n".getBytes(StandardCharsets.UTF_8));
            long before = System.currentTimeMillis();
            server.send("worldregen reload", "worldregen world_nether");
            server.await("Regenerated 'world_nether' world");
            // With the old seed 12345 and a regeneration at time t in milliseconds, the new seed
            // is 12345 + t, so the difference must lie between the time taken before the reload
            // and now.
            long added = Long.parseLong(RegenTest.level(dir, "world_nether").getProperty("seed")) - 12345;
            assertTrue(added >= before && added <= System.currentTimeMillis());
        }
    }

    @Test
    public void anotherWorldUnloadingMeanwhileIsLeftAlone() throws Exception
    {
        try (ServerConsole server = new ServerConsole(ServerConsole.folder(RegenTest.CONFIG, "worlds: [world_nether]\n"), "v1_13_R2"))
        {
            server.send("worldregen world_nether", "unload world_the_end");
            // Only world_nether's folder may be deleted; the regeneration must ignore
            // world_the_end's unload.
            assertFalse(server.await("Regenerated 'world_nether' world").toString().contains("Deleted 'world_the_end'"));
        }
    }

    @Test
    public void refusesOtherSendersWrongArgumentsAndWorldsItMayNotRegenerate() throws Exception
    {
        Path dir = ServerConsole.folder(RegenTest.CONFIG, "configVersion: 1\nworlds: [world_nether, WORLD]\n");
        try (ServerConsole server = new ServerConsole(dir, "v1_13_R2"))
        {
            // WORLD and World_Nether differ only in case from loaded worlds. The first is expected
            // to be refused as the main world, and the second as not whitelisted, although
            // world_nether is whitelisted.
            server.send("join alex world", "as alex worldregen world_nether", "block worldregen world_nether", "worldregen",
                "worldregen world_nether world", "worldregen nosuch", "worldregen WORLD", "worldregen World_Nether");
            List<String> lines = server.await("[World_Nether]");
            assertLogged(lines, "alex <- worldregen may only be run from the console", "@ <- worldregen may only be run from the console",
                "/worldregen <world|reload>", "/worldregen <world|reload>", "World 'nosuch' is not loaded",
                "Can not regenerate the main world [WORLD]", "Warning! Tried to regenerate world that is not whitelisted [World_Nether]");
            assertFalse(lines.toString().contains("Regenerating"));
        }
    }
}
