// Stand-in for the v1_13_R2 server internals that nms/ reaches.
package net.minecraft.server.v1_13_R2;

import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;

/**
 * Only keeps the server and CraftWorld given to it in this stub; the real WorldServer is the
 * loaded world itself and is built from many more arguments.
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
