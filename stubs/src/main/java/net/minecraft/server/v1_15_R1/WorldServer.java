// Stand-in for the v1_15_R1 server internals that nms/ reaches.
package net.minecraft.server.v1_15_R1;

import org.bukkit.craftbukkit.v1_15_R1.CraftWorld;

/**
 * In this stub it only keeps the server and CraftWorld it is given; the real WorldServer is the
 * loaded world itself and takes many more arguments.
 */
public class WorldServer
{
    private final MinecraftServer server;
    private final CraftWorld world;

    public WorldServer(MinecraftServer server, CraftWorld world)
    {
        this.server = server;
        this.world = world;
    }

    public MinecraftServer getMinecraftServer()
    {
        return server;
    }

    public CraftWorld getWorld()
    {
        return world;
    }
}
