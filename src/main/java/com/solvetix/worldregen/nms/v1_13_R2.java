/*
 * Replaces one entry in the server's dimension-to-world map with the handle of a given Bukkit
 * world, using the 1_13_R2 server internals. The world's handle comes from CraftWorld, and the
 * MinecraftServer's "worldServer" map is read by reflection. The entry for the dimension that
 * matches the world's environment is then overwritten with that handle. Exceptions are printed and
 * swallowed, so callers get no sign that the update failed.
 */
package com.solvetix.worldregen.nms;

import com.solvetix.worldregen.WorldRegen;
import com.solvetix.worldregen.util.ReflectiveUtil;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.server.v1_13_R2.DimensionManager;
import net.minecraft.server.v1_13_R2.MinecraftServer;
import net.minecraft.server.v1_13_R2.WorldServer;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;

public class v1_13_R2 implements NMS
{
    @Override
    public void rebuildDimension(World world)
    {
        // This cast throws ClassCastException for any World not backed by CraftWorld, and it sits
        // outside every try block.
        CraftWorld cw = (CraftWorld) world;

        WorldServer ws = cw.getHandle();
        MinecraftServer minecraftServer = ws.getMinecraftServer();

        // A world matches at most one of the three branches; any other environment leaves the map
        // unchanged.
        if (world.getEnvironment() == World.Environment.THE_END)
        {
            try
            {
                Field fws = ReflectiveUtil.getField(minecraftServer.getClass(), "worldServer");
                fws = ReflectiveUtil.setFinal(fws, false);
                // This cast is unchecked; if the field holds something that is not a Map, it fails
                // here and the catch below handles it.
                Map<DimensionManager, WorldServer> worldServer = (Map<DimensionManager, WorldServer>) fws.get(minecraftServer);
                worldServer.put(DimensionManager.THE_END, ws);
                fws.set(minecraftServer, worldServer);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        if (world.getEnvironment() == World.Environment.NETHER)
        {
            try
            {
                Field fws = ReflectiveUtil.getField(minecraftServer.getClass(), "worldServer");
                fws = ReflectiveUtil.setFinal(fws, false);
                Map<DimensionManager, WorldServer> worldServer = (Map<DimensionManager, WorldServer>) fws.get(minecraftServer);
                worldServer.put(DimensionManager.NETHER, ws);
                fws.set(minecraftServer, worldServer);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // Only the NORMAL world whose name equals WorldRegen.levelname takes the OVERWORLD entry;
        // other NORMAL worlds are skipped.
        if (world.getEnvironment() == World.Environment.NORMAL && world.getName().equals(WorldRegen.levelname))
        {
            try
            {
                Field fws = ReflectiveUtil.getField(minecraftServer.getClass(), "worldServer");
                fws = ReflectiveUtil.setFinal(fws, false);
                Map<DimensionManager, WorldServer> worldServer = (Map<DimensionManager, WorldServer>) fws.get(minecraftServer);
                worldServer.put(DimensionManager.OVERWORLD, ws);
                fws.set(minecraftServer, worldServer);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
