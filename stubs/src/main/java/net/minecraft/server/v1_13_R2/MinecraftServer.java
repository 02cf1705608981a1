// Stand-in for the v1_13_R2 server internals that nms/ reaches.
package net.minecraft.server.v1_13_R2;

import java.util.HashMap;
import java.util.Map;

public abstract class MinecraftServer
{
    // The server routes portals through it
    public final Map<DimensionManager, WorldServer> worldServer = new HashMap<>();
}
