// Stand-in for CraftBukkit's v1_14_R1 server: the stand-in server with this version's internals.
package org.bukkit.craftbukkit.v1_14_R1;

import net.minecraft.server.v1_14_R1.DimensionManager;
import net.minecraft.server.v1_14_R1.MinecraftServer;
import net.minecraft.server.v1_14_R1.WorldServer;

import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.craftbukkit.StandInServer;

public class CraftServer extends StandInServer
{
    // As on a real server, a subclass of MinecraftServer runs
    final MinecraftServer console = new MinecraftServer()
    {
    };

    private static final DimensionManager[] DIMENSIONS = {DimensionManager.OVERWORLD, DimensionManager.NETHER, DimensionManager.THE_END};

    @Override
    protected World newWorld(WorldCreator creator)
    {
        return new CraftWorld(this, creator);
    }

    @Override
    protected void putDimension(World world)
    {
        console.worldServer.put(DIMENSIONS[world.getEnvironment().ordinal()], ((CraftWorld) world).getHandle());
    }

    @Override
    protected World dimension(World.Environment environment)
    {
        WorldServer world = console.worldServer.get(DIMENSIONS[environment.ordinal()]);
        return world == null ? null : world.getWorld();
    }
}
