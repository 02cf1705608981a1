// Stand-in for CraftBukkit's v1_15_R1 world, with its WorldServer handle.
package org.bukkit.craftbukkit.v1_15_R1;

import net.minecraft.server.v1_15_R1.WorldServer;

import org.bukkit.WorldCreator;
import org.bukkit.craftbukkit.StandInWorld;

public class CraftWorld extends StandInWorld
{
    private final WorldServer world;

    public CraftWorld(CraftServer server, WorldCreator creator)
    {
        super(server, creator);
        world = new WorldServer(server.console, this);
    }

    public WorldServer getHandle()
    {
        return world;
    }
}
