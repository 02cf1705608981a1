/*
 * Starts each version in an empty folder, where the config is expected to be written in full with
 * configVersion 1. A world is refused until worldregen reload reads a whitelist that names it, and
 * a second start in the same folder does no upgrade.
 */
package com.solvetix.worldregen;

import static com.solvetix.worldregen.ServerConsole.assertLogged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/** The start on each server version, the config upgrade, and worldregen reload. */
public class StartTest extends EachVersion
{
    @Test
    public void startsUpgradesTheConfigOnceAndReloadsIt() throws Exception
    {
        Path dir = ServerConsole.folder();
        Path config = dir.resolve("plugins/WorldRegen/config.yml");
        try (ServerConsole server = new ServerConsole(dir, version))
        {
            assertLogged(server.start, "Enabling WorldRegen", "[WorldRegen] Upgrading config file to the latest version",
                "[WorldRegen] Using the NMS adapter for " + version);
            String yml = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
            // The exact text fixes the keys' order and the empty whitelist, with configVersion
            // last.
            assertEquals("debug: false\nrandom: false\nworlds: []\nconfigVersion: 1\n", yml);

            server.send("worldregen world_nether");
            server.await("Warning! Tried to regenerate world that is not whitelisted [world_nether]");
            Files.write(config, yml.replace("worlds: []", "worlds: [world_nether]").getBytes(StandardCharsets.UTF_8));
            server.send("worldregen reload", "worldregen world_nether");
            assertLogged(server.await("world_nether"), "WorldRegen reloaded", "Regenerating 'world_nether' world");
        }
        // This is the same folder, so the config already has configVersion 1 and no upgrade may be
        // logged.
        try (ServerConsole server = new ServerConsole(dir, version))
        {
            assertFalse(server.start.toString().contains("Upgrading"));
        }
    }
}
